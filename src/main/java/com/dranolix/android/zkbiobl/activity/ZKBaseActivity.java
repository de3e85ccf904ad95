/*
 * Base for the app's activities. Each subclass is its own click listener, and every pause and
 * resume tells CommonUtil.setupActivityWithFlag whether the activity is in front. It also supplies
 * launch helpers that attach an optional Bundle, a finish-with-result helper, and a back handler
 * that finishes.
 */
package com.dranolix.android.zkbiobl.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.quanetia.android.tool.CommonUtil;

public abstract class ZKBaseActivity extends AppCompatActivity implements View.OnClickListener {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Subclasses that override this and call super are already finished by it.
     */
    public void onKeyBackBtn(View view) {
        finish();
    }

    @Override
    @NonNull
    public View findViewById(@IdRes int id) {
        return super.findViewById(id);
    }

    public void launchActivity(Class<?> cls) {
        launchActivityWithExtras(cls, null);
    }

    public void launchActivityWithExtras(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(this, cls);
        // A null bundle starts the activity with no extras.
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    public void launchActivityForResult(Class<?> clazz, int requestCode, Bundle extras) {
        Intent intent = new Intent(this, clazz);
        if (extras != null) {
            intent.putExtras(extras);
        }
        startActivityForResult(intent, requestCode);
    }

    public void finishWithResult(int resultCode) {
        // The result is set before finish so that it reaches the caller.
        setResult(resultCode);
        finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
        CommonUtil.setupActivityWithFlag(ZKBaseActivity.this, false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        CommonUtil.setupActivityWithFlag(ZKBaseActivity.this, true);
    }
}
