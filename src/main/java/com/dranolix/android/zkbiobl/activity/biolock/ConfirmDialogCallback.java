package com.dranolix.android.zkbiobl.activity.biolock;

import com.afollestad.materialdialogs.MaterialDialog;

/**
 * Confirming the dialog shown after a date was picked loads the records of the new date range.
 */
class ConfirmDialogCallback extends MaterialDialog.ButtonCallback {
    final BlHistoryRecordActivity activity;

    ConfirmDialogCallback(BlHistoryRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPositive(MaterialDialog dialog) {
        // Only the positive button loads. Other buttons leave the range unloaded.
        activity.loadSelectedRecords();
    }
}
