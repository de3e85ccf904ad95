/*
 * Forwards a clicked row to the RecyclerDialog's selectListener and then dismisses the dialog. It
 * ignores the click when the listener or items are null, or when the index is at or past the end
 * of items.
 */
package com.dranolix.android.zkbiobl.utils.views;

import android.view.View;

import com.quanetia.android.listener.ItemClickListener;

class ItemClickForwarder implements ItemClickListener {
    final RecyclerDialog dialog;

    ItemClickForwarder(RecyclerDialog dialog) {
        this.dialog = dialog;
    }

    public void onItemClick(View view, int index) {
        if (dialog.selectListener != null && dialog.items != null && index < dialog.items.length) {
            dialog.selectListener.onItemSelected(dialog.items[index]);
            dialog.dismiss();
        }

    }
}
