package com.dranolix.android.zkbiobl.activity.biolock;

import com.dranolix.android.zkbiobl.entity.biolock.BlUser;
import com.dranolix.android.zkbiobl.entity.biolock.BlUserAuthorize;
import com.dranolix.android.zkbiobl.lock.task.UserSyncTask;

/**
 * Writes an edited user to the lock; on success the users screen shows the edited user.
 */
class UserEditSaveTask extends UserSyncTask {
    final BlUsersActivity activity;
    /**
     * The old user, used to find the row that gets replaced.
     */
    final BlUser user;
    final BlUser editedUser;

    UserEditSaveTask(BlUsersActivity activity, BlUser editedUser, BlUserAuthorize editedAuthorize,
                     BlUser user, BlUserAuthorize cacheAuthorize) {
        // The base task gets both the edited user and the old one, each with its authorization.
        super(activity, editedUser, editedAuthorize, user, cacheAuthorize);
        this.activity = activity;
        this.user = user;
        this.editedUser = editedUser;
    }

    @Override
    protected void onPostExecute(Boolean saved) {
        super.onPostExecute(saved);
        // saved unboxes here, so it must not be null. On false, the row keeps the old user.
        if (saved) {
            activity.onUserSaved(user, editedUser);
        }
    }
}
