package com.dranolix.android.zkbiobl.activity.biolock;

import com.afollestad.materialdialogs.MaterialDialog;

/**
 * Saves the time zone once the change is confirmed.
 */
class BlTimeZoneConfirmCallback extends MaterialDialog.ButtonCallback {
    final BlTimeZoneActivity activity;

    BlTimeZoneConfirmCallback(BlTimeZoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPositive(MaterialDialog dialog) {
        // Only the positive button is handled, so any other button saves nothing.
        super.onPositive(dialog);
        activity.saveTimeZone();
    }
}
