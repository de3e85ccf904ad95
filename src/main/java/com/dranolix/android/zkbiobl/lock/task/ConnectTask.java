/*
 * Connects to a lock by serial number over Bluetooth and loads session state into MyApplication:
 * current user, app version, battery level and time-zone selection, plus the table struct the
 * device needs. doInBackground runs the steps in a fixed order and returns false at the first
 * failure: connect, per-device database, user, version and battery; then, for users whose
 * privilege is not 0, firmware version, table struct, optional time sync and time zone. The
 * helpers share the handle, user, firmwareVersion and succeeded fields, so each relies on the
 * steps before it.
 */
package com.dranolix.android.zkbiobl.lock.task;

import android.content.Context;

import com.dranolix.android.zkbiobl.R;
import com.dranolix.android.zkbiobl.activity.MyApplication;
import com.dranolix.android.zkbiobl.dao.DaoManager;
import com.dranolix.android.zkbiobl.entity.biolock.BlTimeZone;
import com.dranolix.android.zkbiobl.entity.biolock.BlUser;
import com.dranolix.android.zkbiobl.entity.biolock.BlUserAuthorize;
import com.dranolix.android.zkbiobl.entity.biolock.TimeZoneSelect;
import com.dranolix.android.zkbiobl.onekey.BaseAsyncTask;
import com.dranolix.android.zkbiobl.pull.TableStructCache;
import com.dranolix.android.zkbiobl.pull.biolock.BiolockDevice;
import com.dranolix.android.zkbiobl.util.AccessModeUtils;
import com.dranolix.android.zkbiobl.util.AppUtils;
import com.quanetia.android.application.BaseApplication;
import com.quanetia.android.bluetooth.device.ZKBluetoothDevice;
import com.quanetia.android.bluetooth.device.ZkBtDeviceType;
import com.quanetia.android.tool.CommonUtil;
import com.quanetia.android.tool.ZKLog;

public class ConnectTask extends BaseAsyncTask<Void, String, Boolean> {

    /**
     * Stays 0 until connectByBluetooth returns; a 0 from that call means the connection failed.
     */
    private long handle;
    private ZKBluetoothDevice device;
    private BlUser user;
    private String firmwareVersion;
    private String deviceSn;
    private boolean skipKey;
    /**
     * Overwritten by loadUser, loadFirmwareVersion, loadDeviceKey and the setTableStruct call;
     * doInBackground checks it once after the table-struct step.
     */
    private boolean succeeded;

    public ConnectTask(Context context, String deviceSn, boolean skipKey, boolean showDialog) {
        super(context);
        handle = 0;
        this.deviceSn = deviceSn;
        device = MyApplication.getCurrentDevice();
        succeeded = false;
        this.skipKey = skipKey;
        setDialogEnabled(showDialog);
        showMessageRes(R.string.operate_busy);
    }

    /**
     * Reads the InterVersion parameter, retrying once if empty, and stores the second piece of its
     * text split on '='; for example "X=1.0.3" gives 1.0.3. A missing value or one without '='
     * stores 1.0.0.
     */
    private static void loadVersion(long handle) {
        String version = BiolockDevice.getDeviceParam(handle, "InterVersion");

        if (version == null || version.length() == 0) {
            version = BiolockDevice.getDeviceParam(handle, "InterVersion");
        }

        if (version == null || version.length() == 0) {
            MyApplication.setAppVersion("1.0.0");
            return;
        }

        String[] versionArray = version.split("=");
        String appVersion = "1.0.0";

        if (versionArray.length < 2) {
            MyApplication.setAppVersion(appVersion);
        } else {
            MyApplication.setAppVersion(versionArray[1]);
        }
    }

    /**
     * Needs loadUser to have run: it reads the user's authorization, then the time zone that
     * authorization names, and stores both in a TimeZoneSelect. Any null along the way returns
     * false, which doInBackground passes on as the task result.
     */
    private boolean loadTimeZone() {

        if (user == null || user.getUID() == null) {
            return false;
        }

        BlUserAuthorize ua = BiolockDevice.getUserAuthorize(handle,
                user.getUID());

        if (ua == null) {
            return false;
        }

        BlTimeZone timeZone = BiolockDevice.getTimeZone(handle,
                ua.getAuthorizeTimeZoneId());

        if (timeZone == null) {
            return false;
        }

        MyApplication.setTimeZoneSelect(new TimeZoneSelect(timeZone,
                timeZone.getTimeZoneId()));

        return true;
    }

    /**
     * Also records the user in MyApplication; later steps read this.user for the privilege and
     * UID.
     */
    private boolean loadUser() {

        this.user = BiolockDevice.getCurrentUser(handle);

        succeeded = this.user != null;

        if (succeeded) {
            MyApplication.setCurrentUser(user);
        }

        return succeeded;
    }

    /**
     * A null or empty answer is read a second time before the step fails.
     */
    private boolean loadFirmwareVersion() {

        succeeded = true;

        // The firmware version string is used as the TableStructCache key.
        firmwareVersion = BiolockDevice.getFirmwareVersion(handle);

        if (firmwareVersion == null || firmwareVersion.length() == 0) {
            firmwareVersion = BiolockDevice.getFirmwareVersion(handle);
        }

        if (firmwareVersion == null || firmwareVersion.length() == 0) {
            succeeded = false;
        }

        return succeeded;
    }

    /**
     * When skipKey is set it performs a cache lookup under the fixed key "svn.931", does not use
     * the answer and reports success. Otherwise it reads the struct from the device and caches it
     * keyed by the device type code and firmware version.
     */
    private boolean loadDeviceKey() {

        if (skipKey) {
            TableStructCache.findTableStruct("svn.931");
            succeeded = true;
        } else {
            String tableStruct = BiolockDevice.getTableStruct(handle);

            if (tableStruct == null || tableStruct.length() == 0) {
                succeeded = false;
            } else {
                // Needs firmwareVersion loaded first; it is passed both as the second and third
                // argument.
                TableStructCache.saveTableStruct(
                        device.getDeviceTypeCode(), firmwareVersion, firmwareVersion, tableStruct
                );
                succeeded = true;
            }
        }

        return succeeded;
    }


    @Override
    protected Boolean doInBackground(Void... params) {
        CommonUtil.sleep(100);
        handle = BiolockDevice.connectByBluetooth(deviceSn);

        if (handle == 0) {
            return false;
        }
        // The per-device database is named from the device type, joined with the Bluetooth address.
        String databaseName = ZkBtDeviceType.BIO_LOCK + "_" + device.getAddress();
        DaoManager.getMaster(BaseApplication.getContext(), databaseName, ZkBtDeviceType.BIO_LOCK);
        if (!loadUser()) {
            return false;
        }
        loadVersion(handle);
        // Battery is read only when the app version is newer than 1.0.2; a "name=value" answer
        // stores the value as the level, other forms store -1, and a null answer leaves the level
        // unchanged.
        if (AppUtils.isVersionNewer(MyApplication.getAppVersion(), "1.0.2")) {
            String battery = BiolockDevice.getDeviceParam(handle, "Battery");
            if (battery != null) {
                ZKLog.debug("ConnectBusiness", "Battery = " + battery);
                String[] batteryParts = battery.split("=");
                if (batteryParts.length >= 2) {
                    MyApplication.setBatteryLevel(Integer.valueOf(batteryParts[1]));
                } else {
                    MyApplication.setBatteryLevel(-1);
                }
            }
        } else {
            MyApplication.setBatteryLevel(-1);
        }

        // Privilege 0 skips the firmware, table-struct, time-sync and time-zone steps and goes
        // straight to the default time-zone selection below.
        if (user.getPrivilege().intValue() != 0) {
            if (!loadFirmwareVersion()) {
                return false;
            }
            // A cached struct for this firmware is sent to the device with setTableStruct; a miss
            // makes loadDeviceKey fetch and cache it.
            String tableStruct = TableStructCache.findTableStruct(firmwareVersion);
            if (tableStruct == null) {
                if (!loadDeviceKey()) {
                    return false;
                }
            } else {
                succeeded = BiolockDevice.setTableStruct(handle, tableStruct);
            }

            if(!succeeded){
                return false;
            }

            if (AccessModeUtils.isRestrictedMode(this.user.getPrivilege().intValue())) {
                BiolockDevice.syncTime(handle);
            }

            // For newer versions the time-zone lookup decides the result, and the default
            // selection below is skipped.
            if (AppUtils.isVersionNewer(MyApplication.getAppVersion(), "1.0.2")) {
                return loadTimeZone();
            }
        }

        // Reached for privilege 0 or for older versions: newer versions get TimeZoneSelect(null,
        // 2), older ones a null selection.
        if (AppUtils.isVersionNewer(MyApplication.getAppVersion(), "1.0.2")) {
            MyApplication.setTimeZoneSelect(new TimeZoneSelect(null, 2));
        } else {
            MyApplication.setTimeZoneSelect(null);
        }

        return true;
    }
}
