/*
 * Receives the result of the password check started after the app timed out in the background: a
 * false result exits the whole app, and a true result lets the user carry on.
 */
package com.dranolix.android.zkbiobl.activity;

import com.quanetia.android.activity.BasePasswordManagerActivity;
import com.quanetia.android.application.BaseApplication;

class PasswordCheckCallback implements BasePasswordManagerActivity.ResultCallback {
    final MyApplication application;

    PasswordCheckCallback(MyApplication application) {
        this.application = application;
    }

    @Override
    public void onResult(Boolean result) {
        if (!result) {
            BaseApplication.getInstance().exitApp();
        }
    }
}
