/*
 * Password screen of the app. The base password activity does the work; this class only sets its
 * title color and offers launch, which opens the screen through startModifyPassword and reports
 * back through the given callback.
 */
package com.dranolix.android.zkbiobl.activity;

import android.content.Context;
import android.os.Bundle;

import com.dranolix.android.zkbiobl.R;
import com.quanetia.android.activity.BasePasswordManagerActivity;

public class PasswordManagerActivity extends BasePasswordManagerActivity {

    public static void launch(Context packageContext, ResultCallback resultCallback) {
        startModifyPassword(packageContext, PasswordManagerActivity.class, resultCallback);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitleBackground(R.color.colorPrimaryDarkLight);
    }
}
