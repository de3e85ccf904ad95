package com.dranolix.android.zkbiobl.activity.biolock;

import com.dranolix.android.zkbiobl.entity.biolock.UserSelect;

/**
 * Tick of a user in the picker. The rows report whether they show as selected, so the tick flips
 * that state. A ticked user goes into the picked time zone; an unticked one goes back to its
 * stored time zone, or to zone 2 when the stored one is the picked one.
 */
class UserSelectCheckListener implements BlUserSelectActivity.UserSelectCallback {
    final BlUserSelectActivity activity;

    UserSelectCheckListener(BlUserSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onUserSelected(UserSelect user, int timeZoneId, boolean selected) {
        // Example with picked zone 5: a shown-selected user stored in zone 5 goes to 2; an
        // unselected user stored in 3 goes to 5; a selected user stored in 3 goes back to 3.
        boolean checked = !selected;
        int tzId = activity.selectedTimeZoneId;
        if (tzId == timeZoneId) {
            if (!checked) {
                tzId = 2;
            }
        } else if (!checked) {
            tzId = timeZoneId;
        }
        // The map is static and keyed by uid, so the choice outlives this picker.
        BlTimeZoneActivity.timeZoneIdByUid.put(user.getUid(), tzId);
        // Redraws every row so its tick matches the map.
        activity.adapter.notifyDataSetChanged();
    }
}
