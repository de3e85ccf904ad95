/*
 * Runs when the user answers the disconnect prompt that follows a successful rename. Whichever
 * button is pressed, it saves the new name for the connected BLE device in preferences,
 * disconnects, and closes the settings activity.
 */
package com.dranolix.android.zkbiobl.activity.biolock;

import com.afollestad.materialdialogs.MaterialDialog;
import com.quanetia.android.bluetooth.ZKBluetoothFactory;
import com.quanetia.android.bluetooth.device.ZKBluetoothDevice;
import com.quanetia.android.tool.ZKLog;
import com.dranolix.android.zkbiobl.util.PreferencesManager;

class DisconnectButtonCallback extends MaterialDialog.ButtonCallback {
    final BluetoothCallback parentCallback;

    DisconnectButtonCallback(BluetoothCallback parentCallback) {
        this.parentCallback = parentCallback;

    }

    @Override
    public void onAny(MaterialDialog dialog) {
        super.onAny(dialog);
        ZKLog.debug(BlSettingActivity.TAG, "onAny");
        ZKBluetoothDevice device = ZKBluetoothFactory.getBluetoothManagerBLE().getBluetoothDevice();
        // With no device there is no address to key the rename by, so the rename is skipped; the
        // disconnect and finish still run.
        if (device != null) {
            // Keys the rename by the connected device's address and uses the name held by the
            // parent callback as the new value.
            PreferencesManager.modifyDeviceName(device.getAddress(), parentCallback.newName);
        }
        ZKBluetoothFactory.getBluetoothManagerBLE().disconnect();
        parentCallback.activity.finish();
    }
}
