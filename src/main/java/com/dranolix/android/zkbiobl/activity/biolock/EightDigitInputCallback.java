/*
 * Accepts the super password typed into an input dialog. After trimming, text of exactly eight
 * characters goes to the activity's setSuperPassword; any other length only shows a toast asking
 * for eight digits.
 */
package com.dranolix.android.zkbiobl.activity.biolock;

import com.afollestad.materialdialogs.MaterialDialog;
import com.dranolix.android.zkbiobl.R;
import com.dranolix.android.zkbiobl.util.AppUtils;

class EightDigitInputCallback implements MaterialDialog.InputCallback {
    final BlSettingActivity activity;

    EightDigitInputCallback(BlSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onInput(MaterialDialog dialog, CharSequence input) {
        final String superPassword = input.toString().trim();
        // Only the length is checked: "1234567" is rejected, while any eight characters pass.
        if (superPassword.length() == 8) {
            activity.setSuperPassword(superPassword);
        } else {
            AppUtils.showToastRes(R.string.alert_digits_length_8);
        }
    }
}
