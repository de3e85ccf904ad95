/*
 * Holds the app-wide static state: the signed-in lock user with their pin, name and privilege, the
 * battery level, the selected time zone and an app version. It also gives access to the connected
 * Bluetooth device through the BLE manager, which is created on first access. onCreate stores the
 * context that creation needs, sets up analytics and lifecycle callbacks, and sets a six-second
 * background timeout. When that timeout fires, the password check starts, and a failed check exits
 * the app. Entering the background drops any Bluetooth connection.
 */
package com.dranolix.android.zkbiobl.activity;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.umeng.analytics.MobclickAgent;
import com.dranolix.android.zkbiobl.entity.biolock.BlUser;
import com.dranolix.android.zkbiobl.entity.biolock.TimeZoneSelect;
import com.quanetia.android.activity.BasePasswordManagerActivity;
import com.quanetia.android.application.BaseApplication;
import com.quanetia.android.bluetooth.ZKBluetoothFactory;
import com.quanetia.android.bluetooth.device.ZKBluetoothDevice;
import com.quanetia.android.bluetooth.device.ZkBtDeviceType;
import com.quanetia.android.tool.CommonUtil;
import com.quanetia.android.tool.ZKLog;

public class MyApplication extends BaseApplication {
    /**
     * Set in onCreate; getCurrentDevice passes it when creating the BLE manager, so device access
     * must come after application startup.
     */
    private static Context appContext;
    private static int userPin;
    private static String userName;
    private static int privilege;
    private static BlUser currentUser;
    private static int batteryLevel;
    private static TimeZoneSelect timeZoneSelect;

    private static String appVersion;


    /**
     * Writes only the three scalar fields; currentUser is left as it was.
     */
    public static void setUserParams(int pin, String name, int priv) {
        ZKLog.debug("MyApplication", "setParam: privilege= " + priv);
        userPin = pin;
        userName = name;
        MyApplication.privilege = priv;
    }

    /**
     * user must not be null, since its getters are called; the user object and its three values
     * are kept together.
     */
    public static void setCurrentUser(BlUser user) {
        currentUser = user;
        setUserParams(user.getPin(), user.getName(), user.getPrivilege());
    }

    public static void setTimeZoneSelect(TimeZoneSelect mTimeZoneSelect) {
        timeZoneSelect = mTimeZoneSelect;
    }

    public static void setBatteryLevel(int level) {
        batteryLevel = level;
    }

    public static void setAppVersion(String appVersion) {
        MyApplication.appVersion = appVersion;
    }

    /**
     * Resets to pin 0, empty name and privilege 0, the exact state isNotLoggedIn reports as logged
     * out.
     */
    public static void clearCurrentUser() {
        currentUser = null;
        setUserParams(0, "", 0);
    }

    public static int getBatteryLevel() {
        return batteryLevel;
    }

    /**
     * 获得当前连接的设备地址
     */
    public static String getCurrentDeviceAddress() {
        // Returns an empty string instead of null when nothing is connected.
        if (getCurrentDevice() == null) {
            return "";
        }
        return getCurrentDevice().getAddress();
    }

    /**
     * 获得当前连的设备
     */
    public static ZKBluetoothDevice getCurrentDevice() {
        // Creates the BLE manager lazily so the device lookup below does not hit a null manager.
        if (ZKBluetoothFactory.getBluetoothManagerBLE() == null) {
            ZKBluetoothFactory.generateBluetoothManager(appContext, ZKBluetoothFactory.BLUETOOTH_TYPE_BLE);
        }
        return ZKBluetoothFactory.getBluetoothManagerBLE().getBluetoothDevice();
    }

    /**
     * 获得当前连接的设备类型
     */
    public static ZkBtDeviceType getCurrentDeviceType() {
        ZKBluetoothDevice device = getCurrentDevice();
        if (device != null) {
            return device.getDeviceType();
        } else {
            // Never returns null; with no device the result is UNKNOWN_DEVICE.
            return ZkBtDeviceType.UNKNOWN_DEVICE;
        }
    }

    public static BlUser getCurrentUser() {
        return currentUser;
    }

    public static TimeZoneSelect getTimeZoneSelect() {
        return timeZoneSelect;
    }

    public static String getUserName() {
        // A name that was never set reads as an empty string.
        return userName == null ? "" : userName;
    }

    public static int getUserPin() {
        return userPin;
    }

    public static int getPrivilege() {
        return privilege;
    }

    public static String getAppVersion() {
        // A null or empty version reads as "1.0.0".
        return TextUtils.isEmpty(appVersion) ? "1.0.0" : appVersion;
    }

    /**
     * A user with pin 0, an empty name and privilege 0 that was set through setUserParams alone
     * also counts as not logged in.
     */
    public static boolean isNotLoggedIn() {
        // True in the cleared state and before any user was set.
        return currentUser == null
                && userPin == 0
                && TextUtils.isEmpty(userName)
                && privilege == 0;
    }

    private void initUmengAnalytics() {
        MobclickAgent.b(true);
        MobclickAgent.a(false);
        MobclickAgent.a(1000L);
        MobclickAgent.a(appContext, MobclickAgent.EScenarioType.E_UM_NORMAL);

        registerActivityLifecycleCallbacks(new AppLifecycleCallbacks(this));

    }


    @Override
    public void onCreate() {
        super.onCreate();
        appContext = this;
        initUmengAnalytics();
        // Timeout in milliseconds: 6 * 1000 = 6000.
        setBackstageTimeOut(6 * 1000); // 后台超时时间: 6秒
        CommonUtil.setupApplication(this);
    }

    @Override
    protected void onBackstageTimeOut(Activity activity) {
        ZKLog.debug("MyApplication", "onApplicationBackstageTimeOut");
        super.onBackstageTimeOut(activity);
        // PasswordCheckCallback exits the app when the check fails.
        BasePasswordManagerActivity.startVerifyPassword(appContext, PasswordManagerActivity.class, new PasswordCheckCallback(this));
    }

    @Override
    public void onEnterBackground() {
        super.onEnterBackground();

        // 如果蓝牙设备是连接,则在app后台运行时断开蓝牙连接
        if (ZKBluetoothFactory.getBluetoothManagerBLE() != null) {
            ZKBluetoothFactory.getBluetoothManagerBLE().disconnect(true);
            ZKLog.debug("MyApplication", " disconnect bluetooth when App in background .");
        }
    }
}
