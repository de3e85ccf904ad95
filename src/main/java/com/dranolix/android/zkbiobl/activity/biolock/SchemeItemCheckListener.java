/*
 * Applies a time-zone checkbox change. The flag at that position in the activity's selection array
 * is set to the new state, and then the activity refreshes its time-zone display.
 */
package com.dranolix.android.zkbiobl.activity.biolock;

import com.quanetia.android.tool.ZKLog;

class SchemeItemCheckListener implements BlTimeZoneActivity.SchemeItemCallback {
    final BlTimeZoneActivity activity;

    SchemeItemCheckListener(BlTimeZoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemChecked(int position, boolean isChecked) {
        ZKLog.debug(BlTimeZoneActivity.TAG, "mOnItemSchemeContentCallBack - position " + position + " isChecked " );
        // The position must be within the selection array's length.
        activity.timeZoneSelect.getIsSelectArray()[position] = isChecked;
        activity.refreshTimeZone();
    }
}
