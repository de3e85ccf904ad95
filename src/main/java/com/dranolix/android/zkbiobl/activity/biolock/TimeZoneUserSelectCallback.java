package com.dranolix.android.zkbiobl.activity.biolock;

import com.dranolix.android.zkbiobl.entity.biolock.UserSelect;

/**
 * Records a per-user time zone id when a user is ticked or unticked in the selection screen.
 */
class TimeZoneUserSelectCallback implements BlUserSelectActivity.UserSelectCallback {
    final BlTimeZoneActivity activity;

    TimeZoneUserSelectCallback(BlTimeZoneActivity blTimeZoneActivity) {
        this.activity = blTimeZoneActivity;
    }

    @Override
    public void onUserSelected(UserSelect userSelect, int timeZoneId, boolean selected) {
        int newTimeZoneId = this.activity.timeZoneSelect.getTimeZoneId();
        // Unticking the current zone's id falls back to id 2; ticking keeps the current id, and
        // unticking another id stores that id.
        if (newTimeZoneId == timeZoneId) {
            if (!selected) {
                newTimeZoneId = 2;
            }
        } else if (!selected) {
            newTimeZoneId = timeZoneId;
        }
        BlTimeZoneActivity.timeZoneIdByUid.put(userSelect.getUid(), newTimeZoneId);
        this.activity.refreshUserList();
    }
}
