/*
 * Passes the password screen's result on to a BooleanCallback: on success it turns verification on
 * and reports true; a false result is not passed on.
 */
package com.quanetia.android.activity;

class PasswordResultForwarder implements BasePasswordManagerActivity.ResultCallback {
    final SetPasswordCallback callback;

    PasswordResultForwarder(SetPasswordCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onResult(Boolean result) {
        if (result) {
            BasePasswordManagerActivity.setVerifyRequired(true);
            callback.callback.onResult(true);
        }
    }
}
