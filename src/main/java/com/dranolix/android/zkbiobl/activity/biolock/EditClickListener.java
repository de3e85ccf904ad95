/*
 * Forwards a tap on a user row's edit button to the adapter's action callback, along with the row
 * position captured when the row was filled.
 */
package com.dranolix.android.zkbiobl.activity.biolock;

import android.view.View;

class EditClickListener implements View.OnClickListener {
    final BlUserAdapter adapter;
    final int position;

    EditClickListener(BlUserAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }
    @Override
    public void onClick(View v) {
        adapter.userActionListener.onEdit(position);
    }
}
