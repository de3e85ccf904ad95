/*
 * Generic ListView adapter base. Subclasses implement only bindView. getView obtains or reuses an
 * InflatedViewHolder for the fixed layout id, passes it to bindView and returns its root view. A
 * null item list counts as empty.
 */
package com.dranolix.android.zkbiobl.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

public abstract class ItemListAdapter<T> extends BaseAdapter {
    private int layoutId;
    private List<T> items;
    private Context context;

    public ItemListAdapter(Context context, List<T> items, int layoutId) {
        this.context = context;
        this.items = items;
        this.layoutId = layoutId;
    }


    public List<T> getItems() {
        return this.items;
    }

    protected abstract void bindView(int position, InflatedViewHolder holder, ViewGroup viewGroup);

    public void setItems(List<T> items) {
        // When the list is replaced by null, the old list is cleared first. That also empties it
        // for any other code holding the same list object.
        if (items == null && this.items != null) {
            this.items.clear();
            notifyDataSetChanged();
        }
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        if (items == null) {
            return 0;
        }
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        if (items == null) {
            return null;
        }
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // A recycled view comes back exactly as it was, so bindView must set every field it
        // displays.
        InflatedViewHolder holder = InflatedViewHolder.obtain(view, context, layoutId);
        bindView(i, holder, viewGroup);

        return holder.getRootView();

    }
}
