/*
 * Splash screen that turns Bluetooth on and starts the initAd step. onCreate starts that step with
 * a SplashFinishListener, sets the background and the animation time, and enables Bluetooth.
 * enableBluetooth is static so other screens can reuse it. It records in preferences whether
 * Bluetooth was off beforehand, and MainActivity reads that on destroy to switch it off again.
 * openPasswordManager opens the password screen with action 4 after registering a
 * SplashPasswordListener.
 */
package com.dranolix.android.zkbiobl.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.dranolix.android.zkbiobl.R;
import com.dranolix.android.zkbiobl.util.PreferencesManager;
import com.quanetia.android.activity.BasePasswordManagerActivity;
import com.quanetia.android.application.BaseApplication;
import com.quanetia.android.bluetooth.ZKBluetoothFactory;
import com.quanetia.android.bluetooth.ble.BluetoothManagerBLE;
import com.quanetia.android.listener.ActionCallback;

public class SplashActivity extends com.quanetia.android.activity.SplashActivity {
    Context splashContext;

    /**
     * Creates the Bluetooth manager and turns Bluetooth on; it is also called from the widget
     * screen.
     */
    public static void enableBluetooth() {
        // 打开并允许蓝牙
        ZKBluetoothFactory.generateBluetoothManager(BaseApplication.getContext(), ZKBluetoothFactory.BLUETOOTH_TYPE_BLE);
        BluetoothManagerBLE bluetoothManagerBLE = ZKBluetoothFactory.getBluetoothManagerBLE();
        // 记录蓝牙是否由app打开, app关闭时据此关闭蓝牙
        PreferencesManager.setAppOpenBt(!bluetoothManagerBLE.isEnableBluetooth());
        bluetoothManagerBLE.enableBluetooth();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        startPasswordCheck();
        setSplashBackground(R.drawable.splash);
        setAnimationDuration(360L);
        splashContext = SplashActivity.this;
        
        // 打开并允许蓝牙
        enableBluetooth();
    }

    /**
     * Field initializers run at construction, so the listener exists before onCreate calls
     * startPasswordCheck.
     */
    private ActionCallback passwordCheckCallback = new SplashFinishListener(this);
    private void startPasswordCheck() {
        setAdLoaded(false);

        initAd(this, passwordCheckCallback);
    }

    final void openPasswordManager(){
        Intent intent = new Intent(SplashActivity.this, PasswordManagerActivity.class);
        intent.putExtra("action", 4);
        // The callback is registered statically before the activity starts, so it is in place when
        // the password screen reports.
        BasePasswordManagerActivity.setResultCallback(new SplashPasswordListener(this));
        startActivity(intent);
    }

}
