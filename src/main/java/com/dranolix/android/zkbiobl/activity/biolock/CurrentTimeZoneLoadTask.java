package com.dranolix.android.zkbiobl.activity.biolock;

import com.dranolix.android.zkbiobl.entity.biolock.BlTimeZone;
import com.dranolix.android.zkbiobl.entity.biolock.TimeZoneSelect;
import com.quanetia.android.tool.ZKLog;

/**
 * Loads the current time zone and fills the three slot rows from it; when reopen is set, a
 * successful load goes straight on to saving.
 */
class CurrentTimeZoneLoadTask extends com.dranolix.android.zkbiobl.lock.task.TimeZoneLoadTask {
    final BlTimeZoneActivity activity;
    final boolean reopen;

    CurrentTimeZoneLoadTask(BlTimeZoneActivity blTimeZoneActivity, boolean z) {
        this.activity = blTimeZoneActivity;
        this.reopen = z;
    }

    @Override
    protected void onPostExecute(BlTimeZone bean) {
        super.onPostExecute(bean);
        // Per-user overrides from the previous load are cleared before the new selection replaces
        // currentSelect.
        BlTimeZoneActivity.userTimeZones.clear();
        BlTimeZoneActivity blTimeZoneActivity = this.activity;
        boolean z = true;
        if (bean == null) {
            z = false;
        }
        blTimeZoneActivity.timeZoneLoaded = z;
        BlTimeZoneActivity blTimeZoneActivity2 = this.activity;
        // A TimeZoneSelect is built even when bean is null, using the id typed in timeZoneIdText;
        // a non-numeric id throws NumberFormatException here.
        blTimeZoneActivity2.currentSelect = new TimeZoneSelect(bean, Integer.valueOf(blTimeZoneActivity2.timeZoneIdText.getText().toString()));
        this.activity.userAdapter.setTimeZoneSelect(this.activity.currentSelect);
        this.activity.firstStartText.setText(this.activity.currentSelect.getmStartTimes()[0]);
        this.activity.firstEndText.setText(this.activity.currentSelect.getmEndTimes()[0]);
        // "-- --" marks an empty slot; its clear button is hidden (8 is GONE) and shown otherwise
        // (0 is VISIBLE).
        if (this.activity.currentSelect.getmStartTimes()[0].equals("-- --")) {
            this.activity.firstSlotClear.setVisibility(8);
        } else {
            this.activity.firstSlotClear.setVisibility(0);
        }
        this.activity.secondStartText.setText(this.activity.currentSelect.getmStartTimes()[1]);
        this.activity.secondEndText.setText(this.activity.currentSelect.getmEndTimes()[1]);
        if (this.activity.currentSelect.getmStartTimes()[1].equals("-- --")) {
            this.activity.secondSlotClear.setVisibility(8);
        } else {
            this.activity.secondSlotClear.setVisibility(0);
        }
        this.activity.thirdStartText.setText(this.activity.currentSelect.getmStartTimes()[2]);
        this.activity.thirdEndText.setText(this.activity.currentSelect.getmEndTimes()[2]);
        if (this.activity.currentSelect.getmStartTimes()[2].equals("-- --")) {
            this.activity.thirdSlotClear.setVisibility(8);
        } else {
            this.activity.thirdSlotClear.setVisibility(0);
        }
        ZKLog.debug(BlTimeZoneActivity.TAG, " Load mCurrentSelect " + this.activity.currentSelect);
        // On a failed load the dialog is cancelled and an error message is shown; on the reopen
        // path the dialog is left up for saveTimeZone.
        if (bean == null) {
            this.activity.progressDialog.cancel();
            this.activity.messageDialog.setContent(this.activity.getResources().getString(2131689667));
            this.activity.messageDialog.show();
        } else if (this.reopen) {
            this.activity.saveTimeZone();
        } else {
            this.activity.progressDialog.cancel();
            this.activity.refreshUsers();
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        this.activity.progressDialog.show();
    }
}
