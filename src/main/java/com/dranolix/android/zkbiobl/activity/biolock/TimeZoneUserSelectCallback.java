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
    public void onUserSelected(UserSelect userSelect, int type, boolean selected) {
        int tz_id = this.activity.timeZoneSelect.getTimeZoneId();
        // Unticking the current zone's type falls back to id 2; ticking keeps the current id, and
        // unticking another type stores that type.
        if (tz_id == type) {
            if (!selected) {
                tz_id = 2;
            }
        } else if (!selected) {
            tz_id = type;
        }
        BlTimeZoneActivity.timeZoneIdByUid.put(userSelect.getUid(), Integer.valueOf(tz_id));
        this.activity.refreshUserList();
    }
}
