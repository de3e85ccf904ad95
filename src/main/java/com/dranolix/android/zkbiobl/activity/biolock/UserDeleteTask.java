package com.dranolix.android.zkbiobl.activity.biolock;

import com.dranolix.android.zkbiobl.entity.biolock.BlUser;
import com.dranolix.android.zkbiobl.lock.task.DeleteUserTask;

/**
 * Deletes the user on the lock and locally, then takes the row out of the users screen.
 */
class UserDeleteTask extends DeleteUserTask {
    final BlUsersActivity activity;
    final BlUser user;

    UserDeleteTask(BlUsersActivity activity, BlUser user) {
        super(activity, user);
        this.activity = activity;
        this.user = user;
    }

    @Override
    protected void onPostExecute(Boolean result) {
        super.onPostExecute(result);
        // result unboxes to a boolean here, so it must not be null. The user kept at construction
        // is passed, not a position.
        activity.onUserDeleted(user, result);
    }
}
