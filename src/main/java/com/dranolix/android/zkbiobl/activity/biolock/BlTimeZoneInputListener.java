/*
 * Takes the time chosen in the activity's time picker and writes it into whichever of the six
 * start and end fields (three slots) was last clicked. Each case checks the new time against the
 * slot's other bound with isTimeRangeValid, reading that bound through getSlotTimeText. Only a
 * valid time reaches the shared tail, which sets the text and dismisses the picker. An invalid
 * time or an unknown lastClickedId returns early, leaving the field unchanged and the picker open.
 */
package com.dranolix.android.zkbiobl.activity.biolock;

import android.view.View;
import android.widget.TextView;

import com.dranolix.android.zkbiobl.R;
import com.dranolix.android.zkbiobl.utils.views.TimePickerDialog;

class BlTimeZoneInputListener implements TimePickerDialog.OnTimeSelectListener {
    final BlTimeZoneActivity activity;

    @Override
    public void onTimeSelected(String time) {
        // Each case either assigns this and breaks, or returns, so it is always assigned when
        // setText is reached.
        TextView textview;
        switch (activity.lastClickedId) {
            // Any id other than the six time fields drops the selected time without dismissing the
            // picker.
            default:
                return;

            // Start-time fields (start_time_1..3) check the new value against the stored end
            // (getSlotTimeText with false), so the picked time goes first.
            case R.id.start_time_1:
                if (activity.isTimeRangeValid(time, activity.getSlotTimeText(1, false), true)) {
                    // A row that passes validation is shown if it was hidden.
                    if (activity.firstLayout.getVisibility() != View.VISIBLE) {
                        activity.firstLayout.setVisibility(View.VISIBLE);
                    }
                    textview = activity.startTime1;
                    break;
                } else {
                    return;
                }

            // Slots 2 and 3 repeat the slot 1 check, each with its own row layout and start field.
            case R.id.start_time_2:
                if (activity.isTimeRangeValid(time, activity.getSlotTimeText(2, false), true)) {
                    if (activity.secondLayout.getVisibility() != View.VISIBLE) {
                        activity.secondLayout.setVisibility(View.VISIBLE);
                    }
                    textview = activity.startTime2;
                    break;
                } else {
                    return;
                }

            case R.id.start_time_3:
                if (activity.isTimeRangeValid(time, activity.getSlotTimeText(3, false), true)) {
                    if (activity.thirdLayout.getVisibility() != View.VISIBLE) {
                        activity.thirdLayout.setVisibility(View.VISIBLE);
                    }
                    textview = activity.startTime3;
                    break;
                } else {
                    return;
                }

            // End-time fields (end_time_1..3) put the stored start first and the new value second,
            // and pass false as the last flag.
            case R.id.end_time_1:
                if (activity.isTimeRangeValid(activity.getSlotTimeText(1, true), time, false)) {
                    if (activity.firstLayout.getVisibility() != View.VISIBLE) {
                        activity.firstLayout.setVisibility(View.VISIBLE);
                    }
                    textview = activity.endTime1;
                    break;
                } else {
                    return;
                }

            // Slots 2 and 3 repeat the end-field check with their own row layout and end field.
            case R.id.end_time_2:
                if (activity.isTimeRangeValid(activity.getSlotTimeText(2, true), time, false)) {
                    if (activity.secondLayout.getVisibility() != View.VISIBLE) {
                        activity.secondLayout.setVisibility(View.VISIBLE);
                    }
                    textview = activity.endTime2;
                    break;
                } else {
                    return;
                }

            case R.id.end_time_3:
                if (activity.isTimeRangeValid(activity.getSlotTimeText(3, true), time, false)) {
                    if (activity.thirdLayout.getVisibility() != View.VISIBLE) {
                        activity.thirdLayout.setVisibility(View.VISIBLE);
                    }
                    textview = activity.endTime3;
                    break;
                } else {
                    return;
                }
        }
        // Reached only with a time that passed validation; a rejected time leaves the picker
        // showing.
        textview.setText(time);
        activity.timePicker.dismiss();
    }

    BlTimeZoneInputListener(BlTimeZoneActivity bltimezoneactivity) {
        activity = bltimezoneactivity;
    }
}
