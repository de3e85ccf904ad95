/*
 * Handles a click on a row of the widget-creation list. It takes the BookmarkDevice at that
 * position in the activity's deviceAdapter and binds the widget to it.
 */
package com.dranolix.android.zkbiobl.activity;

import android.view.View;

import com.dranolix.android.zkbiobl.entity.BookmarkDevice;
import com.quanetia.android.listener.ItemClickListener;

class WidgetCreateItemClickListener implements ItemClickListener {
    final WidgetCreateActivity activity;

    @Override
    public void onItemClick(View view, int i) {
        // i must be a valid position in deviceAdapter, because the device is looked up by that
        // index.
        BookmarkDevice bookmarkdevice = activity.deviceAdapter.getItem(i);
        activity.bindWidgetDevice(bookmarkdevice);
    }

    WidgetCreateItemClickListener(WidgetCreateActivity widgetcreateactivity) {
        activity = widgetcreateactivity;
    }
}
