/*
 * Reads the hour and minute wheels of a TimePickerDialog when confirm is clicked and passes the
 * formatted time to the dialog's listener; it does not dismiss the dialog itself.
 */
package com.dranolix.android.zkbiobl.utils.views;

import android.view.View;

import com.dranolix.android.zkbiobl.util.AppUtils;

class ConfirmClickListener implements View.OnClickListener {
    private final TimePickerDialog dialog;

    ConfirmClickListener(TimePickerDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // With no listener set yet, or a missing wheel, the click is dropped without a result.
        if (dialog.hourWheel == null || dialog.minuteWheel == null || dialog.listener == null)
            return;
        String time = AppUtils.formatTime(dialog.hourWheel.getCurrentItem(), dialog.minuteWheel.getCurrentItem());
        dialog.listener.onTimeSelected(time);
    }
}
