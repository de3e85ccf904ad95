package com.dranolix.android.zkbiobl.activity.biolock;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dranolix.android.zkbiobl.R;
import com.dranolix.android.zkbiobl.adapter.InflatedViewHolder;
import com.dranolix.android.zkbiobl.adapter.ItemListAdapter;
import com.dranolix.android.zkbiobl.entity.biolock.UnlockRecord;
import com.dranolix.android.zkbiobl.util.ResourceIds;

import java.util.List;

/**
 * Unlock record rows: privilege icon, user name, pin, time and verification.
 */
class UnlockRecordAdapter extends ItemListAdapter<UnlockRecord> {

    UnlockRecordAdapter(Context context, List<UnlockRecord> records) {
        // The row layout must provide every view id looked up in bindView.
        super(context, records, R.layout.list_item_unlock_record);
    }

    @Override
    protected void bindView(int position, InflatedViewHolder holder, ViewGroup viewGroup) {
        ImageView icon = holder.findView(R.id.history_record_item_icon);
        TextView name = holder.findView(R.id.history_record_item_name);
        TextView pin = holder.findView(R.id.history_record_item_pin);
        TextView time = holder.findView(R.id.history_record_item_registration_time);
        TextView type = holder.findView(R.id.history_record_item_type);
        // Reads the adapter's current items, which a search replaces.
        UnlockRecord record = getItems().get(position);
        // The privilege indexes listIconIds, so it must lie within that array.
        icon.setImageResource(ResourceIds.listIconIds[record.getPrivilege()]);
        name.setText(record.getName());
        pin.setText(String.valueOf(record.getPin()));
        time.setText(record.getTimeSecondString());
        // The verified value fills the format argument of history_record_verified.
        type.setText(type.getContext().getString(R.string.history_record_verified, record.getVerified()));
    }
}
