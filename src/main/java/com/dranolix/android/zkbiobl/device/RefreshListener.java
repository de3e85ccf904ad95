/*
 * A swipe-to-refresh gesture hides the spinner immediately and starts a new scan in
 * DeviceFragment; the scan is not awaited.
 */
package com.dranolix.android.zkbiobl.device;

import android.support.v4.widget.SwipeRefreshLayout;

class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    final DeviceFragment deviceFragment;

    RefreshListener(DeviceFragment deviceFragment) {
        this.deviceFragment = deviceFragment;
    }

    @Override
    public void onRefresh() {
        deviceFragment.swipeRefresh.setRefreshing(false);
        deviceFragment.startScan();
    }
}
