/*
 * Writes the chosen time zone and its slot times through the inherited upload task, with the
 * progress dialog showing while it runs. On completion it reports success or failure in the
 * message dialog. After a successful write with timeZoneSelected set, it may publish a
 * TimeZoneSelect to MyApplication, then resets the pending selection state.
 */
package com.dranolix.android.zkbiobl.activity.biolock;

import android.content.Context;

import com.dranolix.android.zkbiobl.R;
import com.dranolix.android.zkbiobl.activity.MyApplication;
import com.dranolix.android.zkbiobl.entity.biolock.TimeZoneSelect;

class TimeZoneSaveTask extends com.dranolix.android.zkbiobl.lock.task.AuthorizeUploadTask {
    final BlTimeZoneActivity activity;

    TimeZoneSaveTask(BlTimeZoneActivity blTimeZoneActivity, Context context, long deviceHandle, TimeZoneSelect timeZoneSelect, String[] startTimes, String[] endTimes) {
        // The handle, selection and both time arrays go straight to the superclass; this class
        // adds only the dialog handling.
        super(context, deviceHandle, timeZoneSelect, startTimes, endTimes);
        this.activity = blTimeZoneActivity;
    }

    @Override
    protected void onPostExecute(Boolean aBoolean) {
        super.onPostExecute(aBoolean);
        // aBoolean is unboxed here, so a null result would throw NullPointerException before any
        // dialog changes.
        this.activity.messageDialog.setContent(this.activity.getResources().getString(aBoolean ? R.string.message_write_card_success : R.string.message_write_card_failed));
        this.activity.progressDialog.dismiss();
        this.activity.messageDialog.show();
        // A pending id applies only after a successful write; it is cleared whenever timeZoneSelected
        // was set, even if neither branch matches.
        if (this.activity.timeZoneSelected && aBoolean) {
            // Example: preset 5 with a current zone of 5 publishes the current selection. Preset 2
            // with any other current zone publishes a new selection with no bean and id 2. Preset
            // 0 publishes nothing.
            if (this.activity.presetTimeZoneId != 0 && this.activity.presetTimeZoneId == this.activity.timeZoneSelect.getTimeZoneId()) {
                MyApplication.setTimeZoneSelect(this.activity.timeZoneSelect);
            } else if (this.activity.presetTimeZoneId == 2) {
                MyApplication.setTimeZoneSelect(new TimeZoneSelect(null, 2));
            }
            this.activity.timeZoneSelected = false;
            this.activity.presetTimeZoneId = 0;
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        this.activity.progressDialog.show();
    }
}
