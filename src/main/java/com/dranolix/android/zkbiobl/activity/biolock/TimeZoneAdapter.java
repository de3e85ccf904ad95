/*
 * Lists time-zone names as checkboxes, each taking its checked state from the shared
 * TimeZoneSelect array at the same index. Taps go through CheckBoxClickListener to the callback
 * set with setItemCheckListener, which is expected to update that array. setTimeZoneSelect swaps
 * in a new source for the states and redraws the list.
 */
package com.dranolix.android.zkbiobl.activity.biolock;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.dranolix.android.zkbiobl.R;
import com.dranolix.android.zkbiobl.adapter.InflatedViewHolder;
import com.dranolix.android.zkbiobl.adapter.ItemListAdapter;
import com.dranolix.android.zkbiobl.entity.biolock.TimeZoneSelect;

import java.util.List;

public class TimeZoneAdapter extends ItemListAdapter<String> {

    /**
     * Package-visible so CheckBoxClickListener can read it; it must be set before the first tap.
     */
    BlTimeZoneActivity.SchemeItemCallback itemCheckListener;
    private TimeZoneSelect timeZoneSelect;


    public TimeZoneAdapter(Context context, TimeZoneSelect timeZoneSelect, List<String> items) {
        super(context, items, R.layout.list_item_dialog_time_zone);
        this.timeZoneSelect = timeZoneSelect;
    }

    @Override
    protected void bindView(int position, InflatedViewHolder holder, ViewGroup parent) {
        CheckBox checkBox = holder.findView(R.id.cbSchemeName);
        checkBox.setText(getItems().get(position));
        // Each row reads its own index, so the selection array must be at least as long as the
        // item list.
        checkBox.setChecked(timeZoneSelect.getIsSelectArray()[position]);
        checkBox.setOnClickListener(new CheckBoxClickListener(this, position, checkBox));
    }

    public void setItemCheckListener(BlTimeZoneActivity.SchemeItemCallback listener) {
        this.itemCheckListener = listener;
    }

    public void setTimeZoneSelect(TimeZoneSelect timeZoneSelect) {
        this.timeZoneSelect = timeZoneSelect;
        notifyDataSetChanged();
    }

}
