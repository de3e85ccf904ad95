package com.dranolix.android.zkbiobl.device;

import android.support.annotation.NonNull;

import com.afollestad.materialdialogs.MaterialDialog;
import com.quanetia.android.bluetooth.device.ZKBluetoothDevice;

class DeviceNameInputCallback implements MaterialDialog.InputCallback {

    final DeviceFragment deviceFragment;
    final ZKBluetoothDevice device;

    DeviceNameInputCallback(DeviceFragment deviceFragment, ZKBluetoothDevice device) {
        this.deviceFragment = deviceFragment;
        this.device = device;
    }

    @Override
    public void onInput(@NonNull MaterialDialog dialog, CharSequence input) {
        // The trimmed dialog input is stored in deviceAddress and passed to verifyPassword
        // together with the device.
        deviceFragment.deviceAddress = input.toString().trim();
        deviceFragment.verifyPassword(deviceFragment.deviceAddress, device);
    }
}
