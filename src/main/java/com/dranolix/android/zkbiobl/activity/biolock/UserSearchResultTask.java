package com.dranolix.android.zkbiobl.activity.biolock;

import com.dranolix.android.zkbiobl.entity.biolock.UserSelect;
import com.dranolix.android.zkbiobl.onekey.UserSearchTask;

import java.util.List;

/**
 * Searches all users of the picker and shows the matching ones.
 */
class UserSearchResultTask extends UserSearchTask {
    final BlUserSelectActivity activity;

    UserSearchResultTask(BlUserSelectActivity activity, String keyword) {
        // Always searches the full list, so each search starts from all users, not from the
        // previous result.
        super(activity, activity.allUsers, keyword);
        this.activity = activity;
    }

    @Override
    protected void onPostExecute(List<UserSelect> users) {
        super.onPostExecute(users);
        // The superclass post-processing finishes before the matches are shown.
        activity.showUsers(users);
    }
}
