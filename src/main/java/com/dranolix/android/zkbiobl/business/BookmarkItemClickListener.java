/*
 * Handles a tap in the bookmark bottom sheet. It looks up the tapped bookmark in the adapter,
 * converts it and starts an asynchronous connect with the stored callback, then dismisses the
 * sheet.
 */
package com.dranolix.android.zkbiobl.business;

import android.content.Context;
import android.support.design.widget.BottomSheetDialog;
import android.view.View;

import com.dranolix.android.zkbiobl.adapter.BookmarkAdapter;
import com.dranolix.android.zkbiobl.entity.BookmarkDevice;
import com.quanetia.android.callback.BooleanCallback;
import com.quanetia.android.tool.ZKLog;

final class BookmarkItemClickListener implements com.quanetia.android.listener.ItemClickListener {
	final BookmarkAdapter adapter;
	final Context context;
	final BooleanCallback callback;
	final BottomSheetDialog dialog;

	BookmarkItemClickListener(BookmarkAdapter adapter, Context context, BooleanCallback callback, BottomSheetDialog dialog) {
		this.adapter = adapter;
		this.context = context;
		this.callback = callback;
		this.dialog = dialog;
	}

	@Override
	public void onItemClick(View view, int position) {
		ZKLog.debug("BioBtBusiness", "onItemClick: position: " + position);
		BookmarkDevice item = adapter.getItem(position);
		// The connect task starts before the sheet closes. With a null callback connectAsync
		// starts nothing, but the sheet still closes.
		DeviceConnector.connectAsync(context, BookmarkDeviceHelper.toZKBluetoothDevice(item), callback);
		dialog.dismiss();
	}
}
