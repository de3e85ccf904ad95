package com.dranolix.android.zkbiobl.activity.biolock;

import com.dranolix.android.zkbiobl.entity.biolock.BlTimeZone;
import com.dranolix.android.zkbiobl.entity.biolock.BlUser;
import com.dranolix.android.zkbiobl.lock.task.UserTimeZoneTask;

/**
 * Reads the user's time zone from the lock, then opens the edit dialog of that user.
 */
class UserEditLoadTask extends UserTimeZoneTask {
    final BlUsersActivity activity;
    final BlUser user;

    UserEditLoadTask(BlUsersActivity activity, BlUser user) {
        // The authorization is read under the UID, as UserSyncTask writes it.
        super(activity, user.getUID());
        this.activity = activity;
        this.user = user;
    }

    @Override
    protected void onPostExecute(BlTimeZone result) {
        // The base call runs first. result must not be null, because showEditDialog reads its id
        // right away.
        super.onPostExecute(result);
        activity.showEditDialog(user, result);
    }
}
