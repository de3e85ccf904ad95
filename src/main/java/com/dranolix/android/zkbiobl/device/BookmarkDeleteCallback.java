/*
 * Handles the positive button of a bookmark-delete dialog by calling
 * BookmarkDeviceHelper.removeBookmark. It then removes the same bookmark from DeviceFragment's
 * bookmark adapter and calls refreshLists.
 */
package com.dranolix.android.zkbiobl.device;

import com.afollestad.materialdialogs.MaterialDialog;
import com.dranolix.android.zkbiobl.entity.BookmarkDevice;
import com.dranolix.android.zkbiobl.business.BookmarkDeviceHelper;

class BookmarkDeleteCallback extends MaterialDialog.ButtonCallback {

    /**
     * Kept only to reach deviceFragment once the user confirms.
     */
    final BookmarkLongClickListener longClickListener;
    final BookmarkDevice bookmark;

    BookmarkDeleteCallback(BookmarkLongClickListener longClickListener, BookmarkDevice bookmark) {
        this.longClickListener = longClickListener;
        this.bookmark = bookmark;
    }

    @Override
    public void onPositive(MaterialDialog dialog) {
        super.onPositive(dialog);
        BookmarkDeviceHelper.removeBookmark(bookmark);
        longClickListener.deviceFragment.bookmarkAdapter.removeDevice(bookmark);
        longClickListener.deviceFragment.refreshLists();
    }
}
