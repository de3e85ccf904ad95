/*
 * Connects to a chosen device with a password through ConnectBluetoothTask and reports back to
 * DeviceFragment. A failure reopens the connect dialog for that device, and the final result goes
 * to onConnectResult.
 */
package com.dranolix.android.zkbiobl.device;

import android.content.Context;

import com.quanetia.android.bluetooth.device.ZKBluetoothDevice;
import com.dranolix.android.zkbiobl.lock.task.ConnectBluetoothTask;

class DeviceConnectTask extends ConnectBluetoothTask {

    final DeviceFragment deviceFragment;

    DeviceConnectTask(DeviceFragment deviceFragment, Context context, ZKBluetoothDevice device, String password) {
        super(context, device, password);
        this.deviceFragment = deviceFragment;
    }

    @Override
    protected void onConnectFailed(ZKBluetoothDevice dev) {
        super.onConnectFailed(dev);
        deviceFragment.showConnectDialog(dev);
    }

    @Override
    protected void onPostExecute(Boolean success) {
        // The base handling runs first, then the fragment receives the same success flag.
        super.onPostExecute(success);
        deviceFragment.onConnectResult(success);
    }
}
