/*
 * Forwards a tap on a scheme row to the adapter's scheme-selected callback, along with the row
 * position captured when the row was bound.
 */
package com.dranolix.android.zkbiobl.activity.biolock;

import android.view.View;

class SchemeClickListener implements View.OnClickListener {
    final int position;
    final TimeZoneSchemeAdapter adapter;

    SchemeClickListener(TimeZoneSchemeAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }
    @Override
    public void onClick(View view) {
        adapter.schemeListener.onSchemeSelected(position);
    }
}
