/*
 * Builds the click action for the home-screen widget and restores widgets from saved text.
 * getPendingIntent turns a BookmarkDevice into JSON and can store it under the widget id through
 * PreferencesManager. It then wraps the JSON in an intent that opens WidgetOperateActivity, with
 * the JSON as the "bookmark_data" extra. onUpdate reads the stored JSON for each widget id and
 * parses it back into a device. It then rebuilds that widget's RemoteViews with the device name
 * and a click intent made with save set to false, so stored text is never written back during an
 * update.
 */
package com.dranolix.android.zkbiobl.receiver;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.RemoteViews;

import com.alibaba.fastjson.JSON;
import com.dranolix.android.zkbiobl.R;
import com.dranolix.android.zkbiobl.activity.WidgetOperateActivity;
import com.dranolix.android.zkbiobl.entity.BookmarkDevice;
import com.dranolix.android.zkbiobl.util.PreferencesManager;
import com.quanetia.android.tool.ZKLog;

public class MyWidgetProvider extends AppWidgetProvider {
	/**
	 * save decides whether the JSON is also persisted for appWidgetId; only a true value writes
	 * preferences, and onUpdate passes false because its device was just read from that store.
	 */
	public static PendingIntent getPendingIntent(Context context, int appWidgetId, BookmarkDevice deviceInfo, boolean save) {
		String bookmarkJson = JSON.toJSONString(deviceInfo);
		ZKLog.debug("MyWidgetProvider", "getPending: " + bookmarkJson);
		if (save) {
			PreferencesManager.saveWidgetText(appWidgetId, bookmarkJson);
		}
		Intent startActivityIntent = new Intent(context, WidgetOperateActivity.class);
		startActivityIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// The activity receives the device as the JSON string, not as an object, so it must parse
		// "bookmark_data" itself.
		startActivityIntent.putExtra("bookmark_data", bookmarkJson);
		ZKLog.debug("MyWidgetProvider", "create: " + JSON.toJSONString(deviceInfo));
		// one PendingIntent per widget, so each widget keeps its own bookmark extra
		return PendingIntent.getActivity(context, appWidgetId, startActivityIntent, PendingIntent.FLAG_UPDATE_CURRENT);
	}

	@Override
	public void onDeleted(Context context, int[] appWidgetIds) {
		super.onDeleted(context, appWidgetIds);
		ZKLog.debug("MyWidgetProvider", "onDeleted: ");
	}

	@Override
	public void onDisabled(Context context) {
		super.onDisabled(context);
		ZKLog.debug("MyWidgetProvider", "onDisabled: ");
	}

	@Override
	public void onEnabled(Context context) {
		super.onEnabled(context);
		ZKLog.debug("MyWidgetProvider", "onEnabled: ");
	}

	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
		super.onUpdate(context, appWidgetManager, appWidgetIds);
		ZKLog.debug("MyWidgetProvider", "onUpdate: ");
		for (int appWidgetId: appWidgetIds) {
			// Missing or empty text means no bookmark was ever saved for this id, so that widget
			// is skipped and keeps whatever it showed before.
			String widgetText = PreferencesManager.getWidgetText(appWidgetId);
			if (TextUtils.isEmpty(widgetText) == false ) {
				ZKLog.debug("MyWidgetProvider", "onUpdate: " + widgetText);
				BookmarkDevice deviceInfo = JSON.parseObject(widgetText, BookmarkDevice.class);
				// A parse that yields null also leaves the widget unchanged rather than showing an
				// empty name.
				if (deviceInfo != null) {
					RemoteViews view = new RemoteViews(context.getPackageName(), R.layout.tag_widget);
					view.setOnClickPendingIntent(R.id.widget_layout, getPendingIntent(context, appWidgetId, deviceInfo, false));
					view.setTextViewText(R.id.widget_text, deviceInfo.getName());
					appWidgetManager.updateAppWidget(appWidgetId, view);
				}
			}
		}
	}
}
