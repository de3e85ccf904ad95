package com.dranolix.android.zkbiobl.activity.biolock;

import com.dranolix.android.zkbiobl.entity.biolock.BlUser;
import com.dranolix.android.zkbiobl.lock.task.UserListLoadTask;

import java.util.List;

/**
 * User pull whose database list is shown by the users screen.
 */
class UserListTask extends UserListLoadTask {
    /**
     * Held so the result of the pull can be handed back to the screen that started it.
     */
    final BlUsersActivity activity;

    UserListTask(BlUsersActivity activity, List<BlUser> users, boolean append) {
        super(users, append);
        this.activity = activity;
    }

    @Override
    protected void onPostExecute(List<BlUser> users) {
        // The superclass handles the result first; the list is shown only after it has returned.
        super.onPostExecute(users);
        activity.showUsers(users);
    }
}
