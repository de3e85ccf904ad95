/*
 * A long press on a scanned device shows that device's Bluetooth address in a toast.
 */
package com.dranolix.android.zkbiobl.device;

import android.view.View;
import android.widget.AdapterView;

import com.quanetia.android.bluetooth.device.ZKBluetoothDevice;
import com.dranolix.android.zkbiobl.util.AppUtils;

class DeviceLongClickListener implements AdapterView.OnItemLongClickListener {

    final DeviceFragment deviceFragment;

    DeviceLongClickListener(DeviceFragment deviceFragment) {
        this.deviceFragment = deviceFragment;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        ZKBluetoothDevice dev = deviceFragment.scanAdapter.getDevice(position);
        // No device for the position means no toast.
        if (dev != null) {
            AppUtils.showToast(dev.getAddress());
        }
        // Returns true in every case, so the long press is consumed even when no device was found.
        return true;
    }
}
