/*
 * Receives a BLE characteristic change for one running CommandTask. It stores the value as text in
 * the task's response, then raises responseReceived, which the task's wait loop polls.
 */
package com.dranolix.android.zkbiobl.bluetooth;

import android.bluetooth.BluetoothGattCharacteristic;

import com.quanetia.android.bluetooth.ble.BluetoothManagerBLE;

class CommandResponseListener implements BluetoothManagerBLE.ZKBleCharacteristicListener {
    final BluetoothCommandSender.CommandTask task;

    CommandResponseListener(BluetoothCommandSender.CommandTask commandTask) {
        this.task = commandTask;
    }

    @Override
    public void onCharacteristicChanged(int status, BluetoothGattCharacteristic bluetoothGattCharacteristic) {
        BluetoothCommandSender.CommandTask commandTask = this.task;
        // The bytes are decoded with the platform default charset. The response is written before
        // the flag because the loop reads it as soon as it sees the flag.
        commandTask.response = new String(bluetoothGattCharacteristic.getValue());
        commandTask.responseReceived = true;
    }
}
