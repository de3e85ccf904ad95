package com.dranolix.android.zkbiobl.activity.biolock;

/**
 * Edit and Delete of a user row.
 */
class UserActionListener implements BlUsersActivity.UserActionCallback {
    final BlUsersActivity activity;

    UserActionListener(BlUsersActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onEdit(int position) {
        // Both actions pass the row position on unchanged. It indexes activity.users.
        activity.editUser(position);
    }

    @Override
    public void onDelete(int position) {
        activity.deleteUser(position);
    }
}
