package com.quanetia.android.dialog;

import android.content.Context;

import com.afollestad.materialdialogs.MaterialDialog;

public class DialogUtils {

    /**
     * Same non-cancelable progress dialog as ConfirmDialogs.createProgressDialog.
     */
    public static MaterialDialog createProgressDialog(Context context, int contentRes) {
        return ConfirmDialogs.createProgressDialog(context, contentRes);
    }
}
