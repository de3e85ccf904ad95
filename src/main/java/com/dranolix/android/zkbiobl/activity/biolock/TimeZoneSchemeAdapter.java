/*
 * Lists scheme names as checkboxes. A tap reports the row position through SchemeClickListener to
 * the callback set with setSchemeListener.
 */
package com.dranolix.android.zkbiobl.activity.biolock;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.dranolix.android.zkbiobl.R;
import com.dranolix.android.zkbiobl.adapter.InflatedViewHolder;
import com.dranolix.android.zkbiobl.adapter.ItemListAdapter;

import java.util.List;

public class TimeZoneSchemeAdapter extends ItemListAdapter<String> {

    /**
     * Read by SchemeClickListener; it stays null until setSchemeListener is called, so it must be
     * set before the first tap.
     */
    BlTimeZoneActivity.SchemeSelectCallback schemeListener;

    public TimeZoneSchemeAdapter(Context context, List<String> items) {
        super(context, items, R.layout.list_item_dialog_scheme);
    }

    @Override
    protected void bindView(int position, InflatedViewHolder holder, ViewGroup parent) {
        CheckBox schemeCheckBox = holder.findView(R.id.cbSchemeName);
        schemeCheckBox.setText(getItems().get(position));
        schemeCheckBox.setOnClickListener(new SchemeClickListener(this, position));

        // The first two rows have their background removed; every other row keeps the background
        // from the layout.
        if (position == 0 || 1 == position) {
            schemeCheckBox.setBackground(null);
        }
    }

    public void setSchemeListener(BlTimeZoneActivity.SchemeSelectCallback listener) {
        this.schemeListener = listener;
    }
}
