/*
 * Handles the password result for a widget operation. True continues to connectDevice; false
 * finishes the widget activity without connecting. A null Boolean would throw when it is unboxed.
 */
package com.dranolix.android.zkbiobl.activity;

import com.quanetia.android.activity.BasePasswordManagerActivity;

class WidgetOperatePasswordListener implements BasePasswordManagerActivity.ResultCallback {
    final WidgetOperateActivity activity;

    @Override
    public void onResult(Boolean flag) {
        if (flag) {
            activity.connectDevice();
        } else {
            activity.finish();
        }
    }

    WidgetOperatePasswordListener(WidgetOperateActivity widgetoperateactivity) {
        activity = widgetoperateactivity;
    }
}
