/*
 * Switches the time-zone screen to a chosen scheme. The scheme layout is shown for the first two
 * positions and hidden for the rest. The label and the loaded scheme use the one-based number, and
 * then the display refreshes.
 */
package com.dranolix.android.zkbiobl.activity.biolock;

import android.view.View;

import com.quanetia.android.tool.ZKLog;

class SchemeSelectListener implements BlTimeZoneActivity.SchemeSelectCallback {
    final BlTimeZoneActivity activity;

    SchemeSelectListener(BlTimeZoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSchemeSelected(int position) {
        ZKLog.debug(BlTimeZoneActivity.TAG, " scheme - position " + position + " is selected! ");
        activity.schemeLayout.setVisibility(position < 2 ? View.VISIBLE : View.INVISIBLE);
        // Position 0 becomes scheme 1, and position 2 becomes scheme 3.
        activity.schemeCheckBox.setText(String.valueOf(position + 1));
        activity.loadTimeZone(position + 1, false);
        activity.refreshTimeZone();
    }
}
