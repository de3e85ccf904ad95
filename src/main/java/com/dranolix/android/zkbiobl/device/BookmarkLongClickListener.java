/*
 * Handles a long press on a bookmark by offering to delete it. The confirmation dialog's positive
 * button runs BookmarkDeleteCallback.
 */
package com.dranolix.android.zkbiobl.device;

import android.view.View;
import android.widget.AdapterView;

import com.dranolix.android.zkbiobl.activity.MyApplication;
import com.dranolix.android.zkbiobl.entity.BookmarkDevice;
import com.dranolix.android.zkbiobl.business.DeviceConnector;

class BookmarkLongClickListener implements AdapterView.OnItemLongClickListener {

    final DeviceFragment deviceFragment;

    BookmarkLongClickListener(DeviceFragment deviceFragment) {
        this.deviceFragment = deviceFragment;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        final BookmarkDevice dev = (BookmarkDevice) deviceFragment.bookmarkAdapter.getItem(position);
        //Cannot delete the device in use
        if (dev.getAddress().equals(MyApplication.getCurrentDeviceAddress())) {
            // Returning false leaves the long press unconsumed, and no dialog appears for the
            // bookmark of the device in use.
            return false;
        }
        // The callback keeps this listener so that, after confirmation, it can reach
        // deviceFragment and its bookmark adapter.
        DeviceConnector.showConfirmDialog(deviceFragment.context, dev, new BookmarkDeleteCallback(this, dev));
        return true;
    }
}
