package com.dranolix.android.zkbiobl.activity.biolock;

import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.dranolix.android.zkbiobl.R;

/**
 * A touch on the start or end date button opens the date picker for that button's date; a touch
 * anywhere else that carries this listener closes the picker. The touch is never consumed, so
 * buttons, list and refresh keep working.
 */
class PickerTouchListener implements View.OnTouchListener {
    final BlHistoryRecordActivity activity;

    PickerTouchListener(BlHistoryRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only ACTION_DOWN acts. Move and up events of the same touch pass through unchanged.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (v.getId() == R.id.start_time || v.getId() == R.id.end_time) {
                // targetFieldId is set before the picker opens, so it names the touched button
                // while the picker is shown.
                activity.targetFieldId = v.getId();
                // The button's current text is the date the picker opens on.
                activity.showPickerFor(((TextView) v).getText().toString());
            } else {
                activity.hidePickerPanel();
            }
        }
        return false;
    }
}
