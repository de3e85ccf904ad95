/*
 * Accepts a token typed into an input dialog. The trimmed text is logged, then passed to the
 * activity's sendToken if it has exactly six characters; any other length is rejected with a toast
 * asking for six digits.
 */
package com.dranolix.android.zkbiobl.activity.biolock;

import com.afollestad.materialdialogs.MaterialDialog;
import com.quanetia.android.tool.ZKLog;
import com.dranolix.android.zkbiobl.R;
import com.dranolix.android.zkbiobl.util.AppUtils;

class SixDigitInputCallback implements MaterialDialog.InputCallback {

    final BlSettingActivity activity;

    SixDigitInputCallback(BlSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onInput(MaterialDialog dialog, CharSequence input) {
        final String token = input.toString().trim();
        ZKLog.debug(BlSettingActivity.TAG, token);
        // Only the length is tested, so six letters pass as well.
        if (token.length() == 6) {
            activity.sendToken(token);
        } else {
            AppUtils.showToastRes(R.string.alert_digits_length_6);
        }
    }
}
