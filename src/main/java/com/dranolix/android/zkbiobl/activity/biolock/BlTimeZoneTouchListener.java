package com.dranolix.android.zkbiobl.activity.biolock;

import android.view.MotionEvent;
import android.view.View;

/**
 * Keeps the scheme and weekday grids from scrolling inside the page: move events are consumed,
 * taps still reach the grid.
 */
class BlTimeZoneTouchListener implements View.OnTouchListener {
    final BlTimeZoneActivity activity;

    BlTimeZoneTouchListener(BlTimeZoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning true consumes ACTION_MOVE. Down and up events still reach the grid, so taps
        // work.
        return event.getAction() == MotionEvent.ACTION_MOVE;
    }
}
