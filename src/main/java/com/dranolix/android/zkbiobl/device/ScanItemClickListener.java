/*
 * Tapping a scan result connects to it. Bluetooth must be enabled; if it is not, the scan list is
 * cleared and nothing else happens. Otherwise scanning stops, the tapped device becomes
 * selectedDevice, and connectSelectedDevice is called.
 */
package com.dranolix.android.zkbiobl.device;

import android.view.View;
import android.widget.AdapterView;

import com.dranolix.android.zkbiobl.util.AppUtils;

class ScanItemClickListener implements AdapterView.OnItemClickListener {

    final DeviceFragment deviceFragment;

    ScanItemClickListener(DeviceFragment deviceFragment) {
        this.deviceFragment = deviceFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, final View view, final int pos, long id) {
        if (!AppUtils.checkBluetoothEnabled(deviceFragment.context, true)) {
            deviceFragment.scanAdapter.clearDevices();
            return;
        }
        deviceFragment.bluetoothManager.stopScan();
        deviceFragment.selectedDevice = deviceFragment.scanAdapter.getDevice(pos);

        deviceFragment.connectSelectedDevice();
    }
}
