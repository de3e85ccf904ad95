package com.dranolix.android.zkbiobl.activity.biolock;

import android.widget.CompoundButton;

/**
 * Shows the scheme grid while the scheme check box is checked and hides it otherwise.
 */
class BlTimeZoneCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final BlTimeZoneActivity activity;

    BlTimeZoneCheckedListener(BlTimeZoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The grid follows every change of the box, including changes made by setChecked from
        // code.
        if (isChecked) {
            activity.showSchemeGrid();
        } else {
            activity.hideSchemeGrid();
        }
    }
}
