package com.quanetia.android.activity;

import android.content.Context;

import com.afollestad.materialdialogs.MaterialDialog;
import com.quanetia.android.callback.BooleanCallback;

final class SetPasswordCallback extends MaterialDialog.ButtonCallback {
    final Context context;
    final Class targetClass;
    final BooleanCallback callback;

    SetPasswordCallback(final Context finalContext, final Class finalClazz, final BooleanCallback finalSetPasswordResultCallback) {
        context = finalContext;
        targetClass = finalClazz;
        callback = finalSetPasswordResultCallback;
    }

    @Override
    public void onPositive(MaterialDialog dialog) {
        super.onPositive(dialog);
        BasePasswordManagerActivity.startModifyPassword(context, targetClass, new PasswordResultForwarder(this));
    }
}
