/*
 * Click listener that closes the given about activity; BaseAboutActivity attaches it to its back
 * button.
 */
package com.quanetia.android.activity;

import android.view.View;

class FinishClickListener implements View.OnClickListener {
    final BaseAboutActivity activity;

    FinishClickListener(BaseAboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
