/*
 * Callback for a finished splash action: it opens the password manager and then finishes the
 * splash activity, which takes the splash screen off the back stack.
 */
package com.dranolix.android.zkbiobl.activity;

import com.quanetia.android.listener.ActionCallback;

class SplashFinishListener implements ActionCallback {
    final SplashActivity activity;

    @Override
    public void onComplete() {
        activity.openPasswordManager();
        activity.finish();
    }

    SplashFinishListener(SplashActivity splashactivity) {
        activity = splashactivity;
    }
}
