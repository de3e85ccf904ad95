/*
 * Click handler for the password form's toolbar action. It runs the activity's checks, and when
 * any check fails the form stays open and shows the field errors.
 */
package com.dranolix.android.zkbiobl.activity;

import android.app.Activity;
import android.view.View;

class ValidateClickListener implements View.OnClickListener {
    final PwdInputActivity activity;

    ValidateClickListener(PwdInputActivity pwdInputActivity) {
        this.activity = pwdInputActivity;
    }

    @Override
    public void onClick(View v) {
        // Valid input closes the form with RESULT_OK.
        if (activity.validateInputs()) {
            activity.finishWithResult(Activity.RESULT_OK);
        }
    }
}
