/*
 * Reloads the current time zone into BlTimeZoneActivity and redraws the screen from it.
 * onPreExecute shows the activity's progress dialog. onPostExecute rebuilds the activity's
 * TimeZoneSelect, hands it to the adapter, and fills the three start/end slot rows. It then
 * branches on the outcome: a failed load shows an error message, a reopen goes straight on to
 * saveTimeZone, and a plain load refreshes the user list. Both callbacks write directly into the
 * activity's fields and the static timeZoneIdByUid map.
 */
package com.dranolix.android.zkbiobl.activity.biolock;

import android.view.View;

import com.dranolix.android.zkbiobl.R;
import com.dranolix.android.zkbiobl.entity.biolock.BlTimeZone;
import com.dranolix.android.zkbiobl.entity.biolock.TimeZoneSelect;
import com.quanetia.android.tool.ZKLog;

class CurrentTimeZoneLoadTask extends com.dranolix.android.zkbiobl.lock.task.TimeZoneLoadTask {
    /**
     * The screen whose views, dialogs and state this task reads and overwrites.
     */
    final BlTimeZoneActivity activity;
    /**
     * When true, a successful load continues into saveTimeZone instead of refreshing the user
     * list.
     */
    final boolean reopen;

    CurrentTimeZoneLoadTask(BlTimeZoneActivity blTimeZoneActivity, boolean reopen) {
        this.activity = blTimeZoneActivity;
        this.reopen = reopen;
    }

    @Override
    protected void onPostExecute(BlTimeZone bean) {
        super.onPostExecute(bean);
        // Per-user overrides from the previous load are cleared before the new selection replaces
        // timeZoneSelect.
        BlTimeZoneActivity.timeZoneIdByUid.clear();
        // Records whether the load actually returned a zone; it stays false after a failed load.
        this.activity.currentSchemeLoaded = bean != null;
        // A TimeZoneSelect is built even when bean is null, using the id typed in schemeCheckBox;
        // a non-numeric id throws NumberFormatException here.
        this.activity.timeZoneSelect = new TimeZoneSelect(bean, Integer.valueOf(this.activity.schemeCheckBox.getText().toString()));
        this.activity.timeZoneAdapter.setTimeZoneSelect(this.activity.timeZoneSelect);
        // Array indices 0, 1 and 2 fill the first, second and third rows. Each row's reset icon
        // follows only its start time, not its end time.
        this.activity.startTime1.setText(this.activity.timeZoneSelect.getmStartTimes()[0]);
        this.activity.endTime1.setText(this.activity.timeZoneSelect.getmEndTimes()[0]);
        // "-- --" marks an empty slot; its clear button is hidden and shown otherwise.
        if (this.activity.timeZoneSelect.getmStartTimes()[0].equals("-- --")) {
            this.activity.slot1ResetIcon.setVisibility(View.GONE);
        } else {
            this.activity.slot1ResetIcon.setVisibility(View.VISIBLE);
        }
        this.activity.startTime2.setText(this.activity.timeZoneSelect.getmStartTimes()[1]);
        this.activity.endTime2.setText(this.activity.timeZoneSelect.getmEndTimes()[1]);
        if (this.activity.timeZoneSelect.getmStartTimes()[1].equals("-- --")) {
            this.activity.slot2ResetIcon.setVisibility(View.GONE);
        } else {
            this.activity.slot2ResetIcon.setVisibility(View.VISIBLE);
        }
        this.activity.startTime3.setText(this.activity.timeZoneSelect.getmStartTimes()[2]);
        this.activity.endTime3.setText(this.activity.timeZoneSelect.getmEndTimes()[2]);
        if (this.activity.timeZoneSelect.getmStartTimes()[2].equals("-- --")) {
            this.activity.slot3ResetIcon.setVisibility(View.GONE);
        } else {
            this.activity.slot3ResetIcon.setVisibility(View.VISIBLE);
        }
        ZKLog.debug(BlTimeZoneActivity.TAG, " Load mCurrentSelect " + this.activity.timeZoneSelect);
        if (bean == null) {
            this.activity.progressDialog.cancel();
            this.activity.messageDialog.setContent(this.activity.getResources().getString(R.string.timezone_load_failed));
            this.activity.messageDialog.show();
        } else if (this.reopen) {
            // The progress dialog is not cancelled on this branch, so it is still showing when
            // saveTimeZone is called.
            this.activity.saveTimeZone();
        } else {
            this.activity.progressDialog.cancel();
            this.activity.refreshUserList();
        }
        // The screen's user list is loaded once, after its zone has loaded.
        if (bean != null && this.activity.userSelects == null) {
            this.activity.loadUserSelects();
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // The dialog is cancelled in onPostExecute on failure and on a plain load, but not on the
        // reopen branch.
        this.activity.progressDialog.show();
    }
}
