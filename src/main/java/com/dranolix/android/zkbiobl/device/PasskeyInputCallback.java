package com.dranolix.android.zkbiobl.device;

import android.support.annotation.NonNull;

import com.afollestad.materialdialogs.MaterialDialog;
import com.quanetia.android.bluetooth.device.ZKBluetoothDevice;

/**
 * Passkey entry dialog for one device; the entered passkey is checked against that device.
 */
class PasskeyInputCallback implements MaterialDialog.InputCallback {

    final DeviceFragment deviceFragment;
    final ZKBluetoothDevice device;

    PasskeyInputCallback(DeviceFragment deviceFragment, ZKBluetoothDevice device) {
        this.deviceFragment = deviceFragment;
        this.device = device;
    }

    @Override
    public void onInput(@NonNull MaterialDialog dialog, CharSequence input) {
        // The trimmed dialog input is stored in passkey and passed to verifyPassword together
        // with the device.
        deviceFragment.passkey = input.toString().trim();
        // Example: typing " 1234 " stores and verifies "1234".
        deviceFragment.verifyPassword(deviceFragment.passkey, device);
    }
}
