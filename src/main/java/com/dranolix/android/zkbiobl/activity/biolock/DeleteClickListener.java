/*
 * Forwards a tap on a user row's delete button to the adapter's action callback, along with the
 * row position captured when the row was filled.
 */
package com.dranolix.android.zkbiobl.activity.biolock;

import android.view.View;

class DeleteClickListener implements View.OnClickListener {
    final BlUserAdapter adapter;
    final int position;

    DeleteClickListener(BlUserAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.userActionListener.onDelete(position);
    }
}
