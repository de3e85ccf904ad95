/*
 * Handles the text typed into an admin input dialog. The trimmed text goes to the activity's
 * sendDeviceName if it passes the activity's length test; otherwise a hint dialog reports an
 * authorization error.
 */
package com.dranolix.android.zkbiobl.activity.biolock;

import com.afollestad.materialdialogs.MaterialDialog;
import com.dranolix.android.zkbiobl.R;
import com.quanetia.android.dialog.ConfirmDialogs;

class AdminPasswordInputCallback implements MaterialDialog.InputCallback {

    final BlSettingActivity activity;

    AdminPasswordInputCallback(BlSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onInput(MaterialDialog dialog, CharSequence input) {
        // Trimming comes first, so leading or trailing spaces never count toward the length test.
        final String password = input.toString().trim();
        if (activity.isWithinLength(password)) {
            activity.sendDeviceName(password);
        } else {
            ConfirmDialogs.createDialog(activity.context, R.string.dialog_hint, R.string.alert_authorization_error).show();
        }
    }

}
