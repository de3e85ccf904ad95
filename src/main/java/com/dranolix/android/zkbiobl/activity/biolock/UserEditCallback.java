package com.dranolix.android.zkbiobl.activity.biolock;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.dranolix.android.zkbiobl.R;
import com.dranolix.android.zkbiobl.entity.biolock.BlUser;

/**
 * Save of the user edit dialog: hands the typed name and time zone to the users screen. An empty
 * time zone field keeps the user's time zone.
 */
class UserEditCallback implements MaterialDialog.SingleButtonCallback {
    final BlUsersActivity activity;
    final BlUser user;
    /**
     * The time zone read from the lock when the dialog opened. It is passed on as the old value
     * next to the new one.
     */
    final int timeZoneId;

    UserEditCallback(BlUsersActivity activity, BlUser user, int timeZoneId) {
        this.activity = activity;
        this.user = user;
        this.timeZoneId = timeZoneId;
    }

    @Override
    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
        View view = dialog.getCustomView();
        // The name is trimmed. An empty name is passed on as it is.
        String name = ((EditText) view.findViewById(R.id.user_info_name)).getText().toString().trim();
        String timeZone = ((EditText) view.findViewById(R.id.user_info_authority)).getText().toString().trim();
        // The text is trimmed first, so " 3 " gives 3. A non-numeric entry makes parseInt throw
        // NumberFormatException.
        int newTimeZoneId = TextUtils.isEmpty(timeZone) ? timeZoneId : Integer.parseInt(timeZone);
        activity.saveUser(user, name, timeZoneId, newTimeZoneId);
    }
}
