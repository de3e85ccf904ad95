/*
 * Handles clicks on the selection mark of a user row. It passes three values to the adapter's
 * select callback: the user at the captured position, that user's time-zone id looked up by pin,
 * and whether the mark is currently visible.
 */
package com.dranolix.android.zkbiobl.activity.biolock;

import android.view.View;
import android.widget.ImageView;

import com.quanetia.android.tool.ZKLog;

class ChildCheckBoxClickListener implements View.OnClickListener {
    final UserSelectListAdapter adapter;
    final int position;
    final ImageView imageView;

    ChildCheckBoxClickListener(UserSelectListAdapter adapter, int position, ImageView imageView) {
        this.adapter = adapter;
        this.position = position;
        this.imageView = imageView;
    }

    @Override
    public void onClick(View view) {
        ZKLog.debug(UserSelectListAdapter.TAG, " child checkbox click");
        // The mark is an image rather than a checkbox, so its visibility serves as the selected
        // flag.
        adapter.selectListener.onUserSelected(adapter.getItems().get(position),
                adapter.getTimeZoneIdByPin(adapter.getItems().get(position).getPin()),
                imageView.getVisibility() == View.VISIBLE);
    }
}
