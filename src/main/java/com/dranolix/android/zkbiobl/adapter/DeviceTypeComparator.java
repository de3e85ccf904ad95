/*
 * Orders devices by ascending device type code. ZkDeviceListAdapter sorts with it so that devices
 * of one type sit next to each other under a single group header.
 */
package com.dranolix.android.zkbiobl.adapter;

import com.quanetia.android.bluetooth.device.ZKBluetoothDevice;

import java.util.Comparator;

/**
 * 設備類型比較器
 */
class DeviceTypeComparator implements Comparator<ZKBluetoothDevice> {

    final ZkDeviceListAdapter adapter;

    DeviceTypeComparator(ZkDeviceListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public int compare(ZKBluetoothDevice zkDevice, ZKBluetoothDevice otherDevice) {
        return zkDevice.getDeviceTypeCode() - otherDevice.getDeviceTypeCode();
    }
}
