/*
 * Inflates a layout once and caches the child views it finds by id, so repeated lookups skip
 * findViewById.
 */
package com.dranolix.android.zkbiobl.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

public class InflatedViewHolder {
    private final Map<Integer, View> viewCache = new HashMap<>();
    private View rootView;
    /**
     * The root is inflated without a parent and tags itself with this holder, which is how obtain
     * recovers the holder from a recycled view.
     */
    private InflatedViewHolder(Context context, int layoutId) {
        this.rootView = LayoutInflater.from(context).inflate(layoutId, null);
        this.rootView.setTag(this);
    }
    /**
     * A null view inflates a new layout; otherwise the view's tag is returned, so the view must be
     * a root created by this class.
     */
    public static InflatedViewHolder obtain(View view, Context context, int layoutId) {
        if (view == null) {
            return new InflatedViewHolder(context, layoutId);
        }
        return (InflatedViewHolder) view.getTag();
    }

    public View getRootView() {
        return rootView;
    }

    public <T extends View> T findView(int id) {
        View view = this.viewCache.get(id);
        // An id that is not found caches null, so it is searched again on the next call.
        if (view == null) {
            view = rootView.findViewById(id);
            viewCache.put(id, view);
        }
        return (T)view;
    }

}
