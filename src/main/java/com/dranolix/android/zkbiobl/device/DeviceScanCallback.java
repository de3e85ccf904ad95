/*
 * Receives scan events from the BLE manager for DeviceFragment. Devices that are neither bio locks
 * nor of unknown type are dropped. Each remaining device is flagged, checked against the stored
 * bookmarks by address, and posted to the fragment's handler as message 16. A stopped scan is
 * posted as message -10.
 */
package com.dranolix.android.zkbiobl.device;

import com.dranolix.android.zkbiobl.entity.BookmarkDevice;
import com.dranolix.android.zkbiobl.business.BookmarkDeviceHelper;
import com.dranolix.android.zkbiobl.util.PreferencesManager;
import com.quanetia.android.bluetooth.ble.BluetoothManagerBLE;
import com.quanetia.android.bluetooth.device.ZKBluetoothDevice;
import com.quanetia.android.bluetooth.device.ZkBtDeviceType;
import com.quanetia.android.tool.ZKLog;

import java.util.List;

class DeviceScanCallback implements BluetoothManagerBLE.ConnScanCallback {

    final DeviceFragment deviceFragment;

    DeviceScanCallback(DeviceFragment deviceFragment) {
        this.deviceFragment = deviceFragment;
    }

    @Override
    public void deviceFind(ZKBluetoothDevice dev) {
        // Any other device type never reaches the handler.
        if (dev.getDeviceType() != ZkBtDeviceType.BIO_LOCK
                && dev.getDeviceType() != ZkBtDeviceType.UNKNOWN_DEVICE)
            return;

        dev.setmDeviceNameFlag(1);

        // save modified device name for this device
        List<BookmarkDevice> devices = BookmarkDeviceHelper.getBookmarks();
        // The addresses of devices in use are always the same, while names are not necessarily identical
        if (devices != null && devices.size() > 0) {
            for (BookmarkDevice tmp : devices) {
                // Addresses are compared rather than names; a non-null name that differs from the
                // bookmark's stored name is saved under that address.
                if (dev.getAddress().equals(tmp.getAddress())
                        && dev.getName() != null
                        && !dev.getName().equals(tmp.getName())) {
                    PreferencesManager.modifyDeviceName(dev.getAddress(), dev.getName());
                    // The lists are refreshed once for each matching bookmark, from inside the
                    // loop.
                    deviceFragment.refreshLists();
                }
            }
        }
        // The found device travels as the message object.
        deviceFragment.handler.obtainMessage(16, dev).sendToTarget();

        ZKLog.debug("DeviceFragment", "deviceFind: " + dev.getDevice().toString());
    }

    @Override
    public void scanStop() {
        deviceFragment.handler.obtainMessage(-10).sendToTarget();
        ZKLog.debug("DeviceFragment", "scanStop: ");
    }
}
