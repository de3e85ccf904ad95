package com.dranolix.android.zkbiobl.activity.biolock;

import android.view.View;
import android.widget.AdapterView;

/**
 * A tap on a weekday row toggles that day, as its check box does.
 */
class BlTimeZoneGridClickListener implements AdapterView.OnItemClickListener {
    final BlTimeZoneActivity activity;

    BlTimeZoneGridClickListener(BlTimeZoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Passes the opposite of the day's current flag, so two taps restore the first state.
        // position indexes the select array.
        activity.schemeItemCallback.onItemChecked(position,
                !activity.timeZoneSelect.getIsSelectArray()[position]);
    }
}
