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
        switch (activity.selectedField) {
            default:
                return;

            // End-time fields check the stored start (generateString with false) against the new
            // value, so the picked time goes second.
            case 2131296646: 
                if (activity.isValidCondition(s, activity.generateString(1, false), true)) {
                    // Visibility 0 is View.VISIBLE; a row that passes validation is shown if it
                    // was hidden.
                    if (activity.firstLayout.getVisibility() != 0) {
                        activity.firstLayout.setVisibility(0);
                    }
                    textview = activity.firstEndView;
                    break;
                } else {
                    // An invalid time keeps the dialog open so the user can pick again.
                    return;
                }

            case 2131296647: 
                if (activity.isValidCondition(s, activity.generateString(2, false), true)) {
                    if (activity.secondLayout.getVisibility() != 0) {
                        activity.secondLayout.setVisibility(0);
                    }
                    textview = activity.secondEndView;
                    break;
                } else {
                    return;
                }

            case 2131296648: 
                if (activity.isValidCondition(s, activity.generateString(3, false), true)) {
                    if (activity.thirdLayout.getVisibility() != 0) {
                        activity.thirdLayout.setVisibility(0);
                    }
                    textview = activity.thirdEndView;
                    break;
                } else {
                    return;
                }

            // Start-time fields put the new value first and the stored end second, and pass false
            // as the last flag.
            case 2131296643: 
                if (activity.isValidCondition(activity.generateString(1, true), s, false)) {
                    if (activity.firstLayout.getVisibility() != 0) {
                        activity.firstLayout.setVisibility(0);
                    }
                    textview = activity.firstStartView;
                    break;
                } else {
                    return;
                }

            case 2131296644: 
                if (activity.isValidCondition(activity.generateString(2, true), s, false)) {
                    if (activity.secondLayout.getVisibility() != 0) {
                        activity.secondLayout.setVisibility(0);
                    }
                    textview = activity.secondStartView;
                    break;
                } else {
                    return;
                }

            case 2131296645: 
                if (activity.isValidCondition(activity.generateString(3, true), s, false)) {
                    if (activity.thirdLayout.getVisibility() != 0) {
                        activity.thirdLayout.setVisibility(0);
                    }
                    textview = activity.thirdStartView;
                    break;
                } else {
                    return;
                }
        }
        // Reached only after validation passes, so textview is always assigned here.
        textview.setText(s);
        activity.pickerDialog.dismiss();
    }

    BlTimeZoneInputListener(BlTimeZoneActivity bltimezoneactivity) {
        activity = bltimezoneactivity;
    }
}
