package com.quanetia.android.widget;

import android.app.Activity;
import android.content.Context;
import android.view.View;

/**
 * Finishes the hosting activity when the toolbar's back button is clicked.
 */
class BackClickListener implements View.OnClickListener {
    /**
     * Finishes the hosting activity on click; the context must be an Activity or the cast throws.
     */
    final ZkToolBar toolBar;
    final Context context;

    BackClickListener(ZkToolBar toolBar, Context context) {
        this.toolBar = toolBar;
        this.context = context;
    }

    @Override
    public void onClick(View view) {
        ((Activity) context).finish();
    }
}
