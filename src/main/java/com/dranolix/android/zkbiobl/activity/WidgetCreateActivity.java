/*
 * Configuration screen for the home-screen widget. It lists bookmarked devices, and when one is
 * picked through WidgetCreateItemClickListener, bindWidgetDevice writes that device's name and a
 * tap intent into the widget layout. It then returns the widget id with RESULT_OK. With no
 * bookmarks it shows a toast and finishes.
 */
package com.dranolix.android.zkbiobl.activity;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.RemoteViews;

import com.dranolix.android.zkbiobl.R;
import com.dranolix.android.zkbiobl.adapter.BookmarkAdapter;
import com.dranolix.android.zkbiobl.business.BookmarkDeviceHelper;
import com.dranolix.android.zkbiobl.entity.BookmarkDevice;
import com.dranolix.android.zkbiobl.receiver.MyWidgetProvider;
import com.dranolix.android.zkbiobl.util.AppUtils;

import java.util.List;

public class WidgetCreateActivity extends AppCompatActivity {

    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_widget_create);

        context = this;
        List<BookmarkDevice> bookmarks = BookmarkDeviceHelper.getBookmarks();
        // A null list and an empty list are treated the same way.
        if (bookmarks == null || bookmarks.size() == 0) {
            AppUtils.showToastRes(R.string.dialog_no_favorite_devices);
            finish();
        }
        initDeviceList();
    }

    BookmarkAdapter deviceAdapter;

    private void initDeviceList() {
        RecyclerView deviceList = (RecyclerView) findViewById(R.id.rv_device_list);
        // Returns quietly if the layout has no list view.
        if (deviceList == null) {
            return;
        }

        // 设备列表布局为线性
        deviceList.setLayoutManager(new LinearLayoutManager(context));
        deviceAdapter = new BookmarkAdapter(context);

        deviceList.setAdapter(deviceAdapter);
        deviceAdapter.setClickListener(new WidgetCreateItemClickListener(this));
    }

    /**
     * Binds the chosen device to the widget id passed by the launcher; INVALID_APPWIDGET_ID is used
     * when the id is missing.
     */
    final void bindWidgetDevice(BookmarkDevice device) {

        // Starts as INVALID_APPWIDGET_ID and keeps that value when there are no extras or the key
        // is absent.
        int appWidgetId = AppWidgetManager.INVALID_APPWIDGET_ID;
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            appWidgetId = extras.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
        }

        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        // The widget is drawn from the widget_operate layout held in this app's package.
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.widget_operate);

        remoteViews.setTextViewText(R.id.favorite_device_name, device.getName());

        // 点击整个按钮时发出的PendingIntent
        remoteViews.setOnClickPendingIntent(R.id.click_btn, MyWidgetProvider.getPendingIntent(context, appWidgetId, device, true));

        appWidgetManager.updateAppWidget(appWidgetId, remoteViews);

        // The launcher expects the widget id back with RESULT_OK from a configuration activity in
        // order to keep the widget.
        Intent result = new Intent();
        result.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
        setResult(RESULT_OK, result);
        finish();

    }
}
