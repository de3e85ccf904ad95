package com.dranolix.android.zkbiobl.activity.biolock;

import com.quanetia.android.widget.datepicker.WheelChangeListener;
import com.quanetia.android.widget.datepicker.WheelView;

/**
 * A change of the year or month wheel rebuilds the day wheel for that month's length.
 */
class DatePickerChangeListener implements WheelChangeListener {
    final BlHistoryRecordActivity activity;

    DatePickerChangeListener(BlHistoryRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        // Wheel items are zero-based, so each value is passed plus 1, and month item 0 becomes 1.
        // The changed wheel and its values are ignored, and all three wheels are read as they
        // stand.
        activity.initDayPicker(activity.yearWheel.getCurrentItem() + 1,
                activity.monthWheel.getCurrentItem() + 1, activity.dayWheel.getCurrentItem() + 1);
    }
}
