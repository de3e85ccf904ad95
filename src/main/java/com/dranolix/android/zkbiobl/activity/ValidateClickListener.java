package com.dranolix.android.zkbiobl.activity;

import android.view.View;

/**
 * Toolbar right-button handler for the change-password form.
 */
class ValidateClickListener implements View.OnClickListener {
    final PwdInputActivity activity;

    ValidateClickListener(PwdInputActivity pwdInputActivity) {
        this.activity = pwdInputActivity;
    }

    @Override
    public void onClick(View v) {
        // Only validation runs; the result is not used here.
        activity.validateInputs();
    }
}
