/*
 * Stores each BLE characteristic change as text in slot 0 of an array shared with sendAndWait. A
 * later change overwrites an earlier one until the caller reads it.
 */
package com.dranolix.android.zkbiobl.bluetooth;

import android.bluetooth.BluetoothGattCharacteristic;

import com.quanetia.android.bluetooth.ble.BluetoothManagerBLE;

final class ResponseCollector implements BluetoothManagerBLE.ZKBleCharacteristicListener {
    final String[] results;

    ResponseCollector(String[] results) {
        this.results = results;
    }

    @Override
    public void onCharacteristicChanged(int status, BluetoothGattCharacteristic bluetoothGattCharacteristic) {
        this.results[0] = new String(bluetoothGattCharacteristic.getValue());
    }
}
