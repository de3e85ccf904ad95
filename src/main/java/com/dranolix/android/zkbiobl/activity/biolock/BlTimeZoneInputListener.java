package com.dranolix.android.zkbiobl.activity.biolock;

import android.widget.TextView;

import com.dranolix.android.zkbiobl.utils.views.TimePickerDialog;

/**
 * Applies a picked time to whichever of the three start or end fields opened the picker, after
 * checking it against the paired time.
 */
class BlTimeZoneInputListener implements TimePickerDialog.OnTimeSelectListener {
    final BlTimeZoneActivity activity;

    @Override
    public void onTimeSelected(String s) {
        TextView textview;
        // Any unknown field id leaves the text unchanged and the dialog open.
        switch (activity.lastClickedId) {
            default:
                return;

            // Start-time fields (start_time_1..3) check the new value against the stored end
            // (getSlotTimeText with false), so the picked time goes first.
            case 2131296646: 
                if (activity.isTimeRangeValid(s, activity.getSlotTimeText(1, false), true)) {
                    // Visibility 0 is View.VISIBLE; a row that passes validation is shown if it
                    // was hidden.
                    if (activity.firstLayout.getVisibility() != 0) {
                        activity.firstLayout.setVisibility(0);
                    }
                    textview = activity.startTime1;
                    break;
                } else {
                    // An invalid time keeps the dialog open so the user can pick again.
                    return;
                }

            case 2131296647: 
                if (activity.isTimeRangeValid(s, activity.getSlotTimeText(2, false), true)) {
                    if (activity.secondLayout.getVisibility() != 0) {
                        activity.secondLayout.setVisibility(0);
                    }
                    textview = activity.startTime2;
                    break;
                } else {
                    return;
                }

            case 2131296648: 
                if (activity.isTimeRangeValid(s, activity.getSlotTimeText(3, false), true)) {
                    if (activity.thirdLayout.getVisibility() != 0) {
                        activity.thirdLayout.setVisibility(0);
                    }
                    textview = activity.startTime3;
                    break;
                } else {
                    return;
                }

            // End-time fields (end_time_1..3) put the stored start first and the new value second,
            // and pass false as the last flag.
            case 2131296643: 
                if (activity.isTimeRangeValid(activity.getSlotTimeText(1, true), s, false)) {
                    if (activity.firstLayout.getVisibility() != 0) {
                        activity.firstLayout.setVisibility(0);
                    }
                    textview = activity.endTime1;
                    break;
                } else {
                    return;
                }

            case 2131296644: 
                if (activity.isTimeRangeValid(activity.getSlotTimeText(2, true), s, false)) {
                    if (activity.secondLayout.getVisibility() != 0) {
                        activity.secondLayout.setVisibility(0);
                    }
                    textview = activity.endTime2;
                    break;
                } else {
                    return;
                }

            case 2131296645: 
                if (activity.isTimeRangeValid(activity.getSlotTimeText(3, true), s, false)) {
                    if (activity.thirdLayout.getVisibility() != 0) {
                        activity.thirdLayout.setVisibility(0);
                    }
                    textview = activity.endTime3;
                    break;
                } else {
                    return;
                }
        }
        // Reached only after validation passes, so textview is always assigned here.
        textview.setText(s);
        activity.timePicker.dismiss();
    }

    BlTimeZoneInputListener(BlTimeZoneActivity bltimezoneactivity) {
        activity = bltimezoneactivity;
    }
}
