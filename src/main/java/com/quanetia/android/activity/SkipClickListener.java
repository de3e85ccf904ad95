/*
 * Skip button handler that ends the splash at once through the activity's adHelper, so initAd must
 * have run before any tap.
 */
package com.quanetia.android.activity;

import android.view.View;

class SkipClickListener implements View.OnClickListener {
    final SplashActivity activity;

    SkipClickListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.adHelper.onComplete();
    }
}
