/*
 * Runs when the widget is tapped. It rebuilds the bookmarked device from the JSON in the
 * bookmark_data extra, turns Bluetooth on, and opens the password screen with action 4 after
 * registering a WidgetOperatePasswordListener. connectDevice runs a silent OneKeyOpenTask on that
 * device with a WidgetBluetoothListener, so it depends on onCreate having set device. Without the
 * extra, the activity shows a toast and finishes.
 */
package com.dranolix.android.zkbiobl.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.alibaba.fastjson.JSON;
import com.dranolix.android.zkbiobl.R;
import com.dranolix.android.zkbiobl.business.BookmarkDeviceHelper;
import com.dranolix.android.zkbiobl.entity.BookmarkDevice;
import com.dranolix.android.zkbiobl.onekey.OneKeyOpenTask;
import com.dranolix.android.zkbiobl.util.AppUtils;
import com.quanetia.android.activity.BasePasswordManagerActivity;
import com.quanetia.android.bluetooth.device.ZKBluetoothDevice;
import com.quanetia.android.tool.ZKLog;

public class WidgetOperateActivity extends ZKBaseActivity {

    private Context context;
    private ZKBluetoothDevice device;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;

        enableTranslucentStatus();

        String jsonBookmark = getIntent().getStringExtra("bookmark_data");
        // A null or empty extra returns before any parsing.
        if (TextUtils.isEmpty(jsonBookmark)) {
            AppUtils.showToastRes(R.string.dialog_no_favorite_devices);
            finish();
            return;
        }

        ZKLog.debug("WidgetOperateActivity", "onCreate: " + jsonBookmark);

        // 根据数据恢复书签数据对象
        BookmarkDevice bookmark = JSON.parseObject(jsonBookmark, BookmarkDevice.class);
        ZKLog.debug("WidgetOperateActivity", "onCreate: " +bookmark.toString());
        device = BookmarkDeviceHelper.toZKBluetoothDevice(bookmark);

        // 打开蓝牙
        SplashActivity.enableBluetooth();
        openPasswordManager();
    }

    final void connectDevice(){
        OneKeyOpenTask task = new OneKeyOpenTask(context, device, new WidgetBluetoothListener(this));
        // The task runs with silent set to true.
        task.setSilent(true);
        task.execute();
    }

    private void openPasswordManager(){
        Intent intent = new Intent(context, PasswordManagerActivity.class);
        intent.putExtra("action", 4);
        BasePasswordManagerActivity.setResultCallback(new WidgetOperatePasswordListener(this));
        startActivity(intent);
    }

    private void enableTranslucentStatus() {
        //如果版本不低于19
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            //得到窗口
            Window window = getWindow();
            //设置状态栏和底部导航栏透明
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
    }

    @Override
    public void onClick(View v) {

    }
}
