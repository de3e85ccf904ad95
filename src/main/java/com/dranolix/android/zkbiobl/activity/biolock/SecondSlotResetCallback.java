/*
 * Clears the second time slot when the dialog button is pressed. Both time fields get the "-- --"
 * empty marker and the slot's reset icon is hidden, matching how a loaded empty slot is shown.
 */
package com.dranolix.android.zkbiobl.activity.biolock;

import android.support.annotation.NonNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

class SecondSlotResetCallback implements MaterialDialog.SingleButtonCallback {
    final BlTimeZoneActivity activity;

    SecondSlotResetCallback(BlTimeZoneActivity blTimeZoneActivity) {
        this.activity = blTimeZoneActivity;
    }

    @Override
    public void onClick(@NonNull MaterialDialog materialDialog, @NonNull DialogAction dialogAction) {
        this.activity.startTime2.setText("-- --");
        this.activity.endTime2.setText("-- --");
        // 8 is View.GONE, the same state the load task uses for an empty slot.
        this.activity.slot2ResetIcon.setVisibility(8);
    }
}
