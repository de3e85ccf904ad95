package com.dranolix.android.zkbiobl.activity.biolock;

import android.view.View;

import com.dranolix.android.zkbiobl.entity.biolock.UserSelect;

/**
 * The button of a row in the zone's user list takes that user out of the zone shown.
 */
class RemoveUserClickListener implements View.OnClickListener {
    final UserSelectAdapter adapter;

    RemoveUserClickListener(UserSelectAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        // The row index comes from the view's tag, which must hold an Integer set when the row was
        // bound.
        int position = (Integer) v.getTag();
        UserSelect user = adapter.users.get(position);
        if (adapter.selectListener != null) {
            // false marks a removal. The zone id is looked up by the user's pin.
            adapter.selectListener.onUserSelected(user, adapter.getTimeZoneIdByPin(user.getPin()), false);
        }
    }
}
