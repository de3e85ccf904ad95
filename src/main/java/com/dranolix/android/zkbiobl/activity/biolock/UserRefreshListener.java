package com.dranolix.android.zkbiobl.activity.biolock;

import android.support.v4.widget.SwipeRefreshLayout;

/**
 * Pull-down adds the users added to the lock since the last pull.
 */
class UserRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final BlUsersActivity activity;

    UserRefreshListener(BlUsersActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        // true is the append mode of UserListTask, matching the pull-down described above.
        activity.loadUsers(true);
    }
}
