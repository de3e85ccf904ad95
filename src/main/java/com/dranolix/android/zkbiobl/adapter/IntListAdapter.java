/*
 * RecyclerView adapter that shows each int of an array as a text row and reports taps by position.
 * Each bound row stores its position as its view tag. The adapter is the click handler of every
 * row and passes that tag to the ItemClickListener. A null array shows no rows.
 */
package com.dranolix.android.zkbiobl.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dranolix.android.zkbiobl.R;
import com.quanetia.android.listener.ItemClickListener;

public class IntListAdapter extends RecyclerView.Adapter<IntListAdapter.IntViewHolder> implements View.OnClickListener {

    private ItemClickListener clickListener = null;
    private int[] values;
    private LayoutInflater inflater;
    
    /**
     * Non-static inner holder that keeps the row's value text view.
     */
    class IntViewHolder extends RecyclerView.ViewHolder {

        TextView valueText;

        IntViewHolder(View itemView) {
            super(itemView);
            valueText = (TextView) itemView.findViewById(R.id.item_int_value);
        }
    }
    
    public IntListAdapter(int[] values, Context context) {
        super();
        this.values = values;
        this.inflater = LayoutInflater.from(context);
    }
    
    @Override
    public IntViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = inflater.inflate(R.layout.item_int, viewGroup, false);
        IntViewHolder holder = new IntViewHolder(view);
        view.setOnClickListener(this);
        return holder;
    }

    @Override
    public void onBindViewHolder(IntViewHolder vh, int position) {
        // Binding is skipped when the array is null or the position is past its end, leaving the
        // row unchanged.
        if (values != null && position < values.length) {
            vh.valueText.setText(String.valueOf(values[position]));
            vh.itemView.setTag(position);
        }
    }

    public void setClickListener(ItemClickListener listener) {
        this.clickListener = listener;
    }

    @Override
    public int getItemCount() {
        return values == null ? 0 : values.length;
    }

    @Override
    public void onClick(View view) {
        // Clicks are ignored until setClickListener supplies a listener.
        if (clickListener != null) {
            clickListener.onItemClick(view, (Integer) view.getTag());
        }
    }
}
