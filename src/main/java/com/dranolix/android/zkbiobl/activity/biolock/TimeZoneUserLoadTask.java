/*
 * Loads users for the time-zone screen through the inherited loader. It keeps only users whose
 * privilege is nonzero and not restricted according to AccessModeUtils. The kept users are
 * appended to the activity's userSelects, then the progress dialog is closed and the list is
 * redrawn.
 */
package com.dranolix.android.zkbiobl.activity.biolock;

import android.content.Context;

import com.dranolix.android.zkbiobl.entity.biolock.UserSelect;
import com.dranolix.android.zkbiobl.util.AccessModeUtils;

import java.util.List;

class TimeZoneUserLoadTask extends com.dranolix.android.zkbiobl.lock.task.UserSelectLoadTask {
    final BlTimeZoneActivity activity;

    TimeZoneUserLoadTask(BlTimeZoneActivity blTimeZoneActivity, Context context) {
        super(context);
        this.activity = blTimeZoneActivity;
    }

    @Override
    protected void onPostExecute(List<UserSelect> userSelects) {
        super.onPostExecute(userSelects);
        if (userSelects != null) {
            for (UserSelect us : userSelects) {
                // Users are appended, not replaced, so activity.userSelects must already be a
                // list. A null result adds nothing, but the list is still refreshed.
                if (!AccessModeUtils.isRestrictedMode(us.getPrivilege().intValue()) && us.getPrivilege().intValue() != 0) {
                    this.activity.userSelects.add(us);
                }
            }
        }
        // Both dialog checks let this task share one dialog with another load: it is shown only if
        // not already up and cancelled only if still up.
        if (this.activity.progressDialog != null && this.activity.progressDialog.isShowing()) {
            this.activity.progressDialog.cancel();
        }
        this.activity.refreshUserList();
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if (this.activity.progressDialog != null && !this.activity.progressDialog.isShowing()) {
            this.activity.progressDialog.show();
        }
    }
}
