/*
 * Handles clicks on the password page. The verify and share layouts both validate the entered
 * number and post it for verification, while the copy and share text views act on the shown code.
 * Each branch either sets a warning string or acts and returns; any warning that was set is shown
 * as a toast at the end.
 */
package com.dranolix.android.zkbiobl.device;

import android.view.View;

import com.dranolix.android.zkbiobl.R;
import com.dranolix.android.zkbiobl.util.AppUtils;

class PasswordButtonListener implements View.OnClickListener {
    final LockPasswordFragment fragment;

    PasswordButtonListener(LockPasswordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The keyboard is hidden on every click, before the view id is checked.
        AppUtils.hideKeyboard(fragment.context, v);
        // -1 marks that no warning was chosen, so the final msg > 0 check shows no toast unless a
        // branch set one.
        int msg = -1;
        switch (v.getId()) {
            case R.id.relativeLayout_vp_verify:
            case R.id.relativeLayout_vp_share:
                String text = fragment.passwordInput.getShowText();
                if (text == null || text.length() <= 0) {
                    msg = R.string.lp_warning_no_number;
                } else if (text.length() < 6) {
                    msg = R.string.lp_warning_short_number;
                } else {
                    // only the first 6 digits are verified
                    if (text.length() > 6) {
                        text = text.substring(0, 6);
                    }
                    // Posted with what 50, the fragment's msgVerify value. Integer.valueOf drops
                    // leading zeros: "0012345" is cut to "001234" and posted as 1234.
                    fragment.handler.obtainMessage(50, Integer.valueOf(text)).sendToTarget();
                }
                break;

            case R.id.textView_vp_copy:
                text = fragment.progressView.getShowText();
                if (text == null || text.length() <= 0) {
                    msg = R.string.lp_warning_copy_null;
                } else {
                    boolean copied = AppUtils.copyToClipboard(fragment.context, text);
                    // Copy shows its own toast and returns, so the shared toast at the end is not
                    // reached.
                    msg = copied ? R.string.copied : R.string.copy_failed;
                    AppUtils.showToastRes(msg);
                    return;
                }
                break;

            case R.id.textView_vp_share:
                text = fragment.progressView.getShowText();
                if (text == null || text.length() <= 0) {
                    msg = R.string.lp_warning_share_null;
                } else {
                    AppUtils.shareText(fragment.context,
                            fragment.context.getString(R.string.lp_share_title),
                            fragment.context.getString(R.string.lp_share_head) + text);
                    // A successful share returns without any toast.
                    return;
                }
                break;
        }
        if (msg > 0) {
            AppUtils.showToastRes(msg);
        }
    }
}
