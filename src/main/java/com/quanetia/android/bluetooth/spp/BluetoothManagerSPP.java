/*
 * Bluetooth manager subclass built on ZKBluetoothManager whose read and write overrides move no
 * data and always return -2, ignoring their arguments.
 */
package com.quanetia.android.bluetooth.spp;

import android.content.Context;

import com.quanetia.android.bluetooth.ZKBluetoothManager;

public class BluetoothManagerSPP extends ZKBluetoothManager {

    public BluetoothManagerSPP(Context mContext) {
        super(mContext);
    }

    @Override
    public int read(byte[] buffer, int offset, int length) {
        return -2;
    }

    @Override
    public int write(byte[] buffer, int offset, int count) {
        return -2;
    }
}
