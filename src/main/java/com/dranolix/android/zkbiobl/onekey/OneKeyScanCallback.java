/*
 * Receives scan results for the one-key open task and writes the outcome into the task's shared
 * fields. Each found device is tested against the PIN stored for its address. On a match the scan
 * is stopped and scanning is cleared, so checkDevice stops waiting. Otherwise the device is kept
 * as unpairedDevice and device is reset to null. A stopped scan also clears scanning.
 */
package com.dranolix.android.zkbiobl.onekey;

import android.os.Build;

import com.dranolix.android.zkbiobl.util.PreferencesManager;
import com.quanetia.android.bluetooth.ble.BluetoothManagerBLE;
import com.quanetia.android.bluetooth.device.ZKBluetoothDevice;
import com.quanetia.android.tool.ZKLog;

class OneKeyScanCallback implements BluetoothManagerBLE.ConnScanCallback {
    final OneKeyOpenTask owner;

    OneKeyScanCallback(OneKeyOpenTask owner) {
        this.owner = owner;
    }

    @Override
    public synchronized void deviceFind(ZKBluetoothDevice device) {
        if (device == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            device.setmDeviceNameFlag(1);
        }
        ZKLog.log("OneKeyOpen", "deviceFind: checking..." + device.getName());
        // device is set before the test and cleared when the test fails, so a later unmatched
        // result replaces the earlier unpairedDevice.
        owner.device = device;

        switch (owner.device.getDeviceType()) {
            case BIO_LOCK:
            default:
                break;
        }

        String pin = PreferencesManager.getDeviceInfo(device.getAddress());

        if (owner.device.isCanOneTouchOpen(pin)) {
            ZKLog.log("OneKeyOpen", "had find the target device");
            owner.bluetoothManager.stopScan();
            owner.scanning = false;
        } else {
            owner.unpairedDevice = device;
            owner.device = null;
        }
    }

    @Override
    public void scanStop() {
        owner.scanning = false;
    }
}
