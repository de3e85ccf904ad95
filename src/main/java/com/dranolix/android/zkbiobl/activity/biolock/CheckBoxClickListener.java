/*
 * Handles clicks on one time-zone checkbox row. It reports the row position and the box's checked
 * state, read after the click has already toggled it, to the adapter's item-check callback.
 */
package com.dranolix.android.zkbiobl.activity.biolock;

import android.view.View;
import android.widget.CheckBox;

class CheckBoxClickListener implements View.OnClickListener {
    final TimeZoneAdapter adapter;
    final int position;
    final CheckBox checkBox;

    CheckBoxClickListener(TimeZoneAdapter adapter, int position, CheckBox checkBox) {
        this.adapter = adapter;
        this.position = position;
        this.checkBox = checkBox;
    }

    @Override
    public void onClick(View view) {
        adapter.itemCheckListener.onItemChecked(position, checkBox.isChecked());

    }
}
