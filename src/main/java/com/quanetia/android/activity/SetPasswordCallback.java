/*
 * Positive-button handler for the "password not set" dialog from
 * BasePasswordManagerActivity.checkPassword. It opens targetClass in modify mode, which becomes
 * set-new mode because no password is stored. The outcome goes through PasswordResultForwarder to
 * callback.
 */
package com.quanetia.android.activity;

import android.content.Context;

import com.afollestad.materialdialogs.MaterialDialog;
import com.quanetia.android.callback.BooleanCallback;

final class SetPasswordCallback extends MaterialDialog.ButtonCallback {
    final Context context;
    final Class targetClass;
    final BooleanCallback callback;

    SetPasswordCallback(Context context, Class targetClass, BooleanCallback callback) {
        this.context = context;
        this.targetClass = targetClass;
        this.callback = callback;
    }

    @Override
    public void onPositive(MaterialDialog dialog) {
        super.onPositive(dialog);
        BasePasswordManagerActivity.startModifyPassword(context, targetClass, new PasswordResultForwarder(this));
    }
}
