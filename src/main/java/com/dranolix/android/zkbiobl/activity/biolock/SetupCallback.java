/*
 * Tracks a setup command sent over Bluetooth, with the activity's progress dialog covering the
 * command. On success, a toast confirms it and a device-info entry is saved under the current
 * device's address. On failure, only a failure toast appears.
 */
package com.dranolix.android.zkbiobl.activity.biolock;

import com.dranolix.android.zkbiobl.R;
import com.dranolix.android.zkbiobl.activity.MyApplication;
import com.dranolix.android.zkbiobl.bluetooth.BluetoothCommandSender;
import com.dranolix.android.zkbiobl.util.AppUtils;
import com.dranolix.android.zkbiobl.util.PreferencesManager;

class SetupCallback implements BluetoothCommandSender.CommandListener {
    final BlSettingActivity activity;

    SetupCallback(BlSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStarted() {
        activity.dialog.show();
    }

    @Override
    public void onCompleted(boolean completed) {
        activity.dialog.dismiss();
        if (completed) {
            AppUtils.showToastRes(R.string.setting_success);
            // The saved value is a fixed string, not anything the command returned.
            PreferencesManager.saveDeviceInfoEntry(MyApplication.getCurrentDevice().getAddress(), "0000");
        } else AppUtils.showToastRes(R.string.setting_fail);
    }
}
