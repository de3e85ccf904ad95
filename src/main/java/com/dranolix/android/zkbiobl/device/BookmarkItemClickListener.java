/*
 * Handles a tap on a bookmarked device. Bluetooth must be enabled; if it is not, the scan list is
 * cleared and nothing else happens. If the tapped bookmark has the connected device's address, a
 * disconnect confirmation is shown instead of connecting. If a different device is connected, a
 * notice dialog appears and the flow continues. Scanning then stops, the bookmark is converted
 * into the fragment's selectedDevice, and connectSelectedDevice is called.
 */
package com.dranolix.android.zkbiobl.device;

import android.view.View;
import android.widget.AdapterView;

import com.dranolix.android.zkbiobl.R;
import com.dranolix.android.zkbiobl.activity.MyApplication;
import com.dranolix.android.zkbiobl.entity.BookmarkDevice;
import com.dranolix.android.zkbiobl.business.BookmarkDeviceHelper;
import com.dranolix.android.zkbiobl.util.AppUtils;
import com.quanetia.android.dialog.ConfirmDialogs;

class BookmarkItemClickListener implements AdapterView.OnItemClickListener {

    final DeviceFragment deviceFragment;

    BookmarkItemClickListener(DeviceFragment deviceFragment) {
        this.deviceFragment = deviceFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (!AppUtils.checkBluetoothEnabled(deviceFragment.context, true)) {
            deviceFragment.scanAdapter.clearDevices();
            return;
        }
        //Connect to the bookmarked device
        BookmarkDevice dev = (BookmarkDevice) deviceFragment.bookmarkAdapter.getItem(position);
        if (MyApplication.getCurrentDevice() != null) {
            //Display disconnection confirmation radio pop-up if the bookmarked device is connected
            if (dev.getAddress().equals(MyApplication.getCurrentDevice().getAddress())) {
                // Disconnect confirmation uses the fragment's shared buttonCallback; returning
                // here skips any reconnect.
                deviceFragment.showConfirmDialog(R.string.title_disconnect, R.string.msg_disconnect_confirm, deviceFragment.buttonCallback);
                return;
            }
            // The notice is only shown; the flow does not wait for it and goes on to connect to
            // the tapped device.
            ConfirmDialogs.createDialog(deviceFragment.context, R.string.title_disconnect, R.string.toast_disconnected_last).show();
        }
        // Scanning is stopped before selectedDevice is replaced and the connection is started.
        deviceFragment.bluetoothManager.stopScan();
        deviceFragment.selectedDevice = BookmarkDeviceHelper.toZKBluetoothDevice(dev);
        deviceFragment.connectSelectedDevice();
    }
}
