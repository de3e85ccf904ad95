/*
 * Forwards a clicked list position straight to the activity's schemeSelectCallback. The adapter
 * view, row view and row id are ignored, so the position alone selects the scheme.
 */
package com.dranolix.android.zkbiobl.activity.biolock;

import android.view.View;
import android.widget.AdapterView;

class BlTimeZoneItemClickListener implements AdapterView.OnItemClickListener {
    final BlTimeZoneActivity activity;

    @Override
    public void onItemClick(AdapterView<?> adapterview, View view, int position, long l) {
        activity.schemeSelectCallback.onSchemeSelected(position);
    }

    BlTimeZoneItemClickListener(BlTimeZoneActivity bltimezoneactivity) {
        activity = bltimezoneactivity;
    }
}
