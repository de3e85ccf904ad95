/*
 * Clicking the scan control empties the scan list first, then starts a new scan, so earlier
 * results do not linger.
 */
package com.dranolix.android.zkbiobl.device;

import android.view.View;

class ScanClickListener implements View.OnClickListener {

    final DeviceFragment deviceFragment;

    ScanClickListener(DeviceFragment deviceFragment) {
        this.deviceFragment = deviceFragment;
    }

    @Override
    public void onClick(View v) {
        deviceFragment.scanAdapter.clearDevices();
        deviceFragment.startScan();
    }
}
