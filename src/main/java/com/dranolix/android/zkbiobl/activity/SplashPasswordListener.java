/*
 * Handles the password manager's result for the splash screen. A true result starts MainActivity
 * from the splash context; the splash activity is finished either way.
 */
package com.dranolix.android.zkbiobl.activity;

import android.content.Intent;

import com.quanetia.android.activity.BasePasswordManagerActivity;

class SplashPasswordListener implements BasePasswordManagerActivity.ResultCallback {
    final SplashActivity activity;

    @Override
    public void onResult(Boolean flag) {
        // flag is a boxed Boolean, so a null result would throw NullPointerException when it is
        // unboxed here.
        if (flag) {
            Intent intent = new Intent(activity.splashContext, MainActivity.class);
            activity.startActivity(intent);
        }
        activity.finish();
    }

    SplashPasswordListener(SplashActivity splashactivity) {
        activity = splashactivity;
    }
}
