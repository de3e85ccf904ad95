package com.dranolix.android.zkbiobl.activity.biolock;

import android.support.v4.widget.SwipeRefreshLayout;

/**
 * Pull-down reloads the records of the chosen dates, showing the swipe spinner instead of the
 * loading dialog.
 */
class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final BlHistoryRecordActivity activity;

    RefreshListener(BlHistoryRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        // Set before the call, so the flag is already true when the load starts.
        activity.refreshing = true;
        activity.loadSelectedRecords();
    }
}
