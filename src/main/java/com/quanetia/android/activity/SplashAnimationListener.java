/*
 * Ends the splash when its fade finishes by calling navigateAfterSplash; start and repeat events
 * are ignored.
 */
package com.quanetia.android.activity;

import android.view.animation.Animation;

class SplashAnimationListener implements Animation.AnimationListener {
    final SplashActivity activity;

    SplashAnimationListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Called on the UI thread once the alpha animation completes.
        activity.navigateAfterSplash();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
