/*
 * Entry points for connecting to a lock from the UI. connectDevice picks the route: with no
 * current device it either starts a one-key connect or shows a bottom sheet of bookmarks whose tap
 * handler calls connectAsync, and with a current device it hands off to
 * BioLockBusiness.connectInBackground. checkConnectionState shows the password dialog when a
 * device is connected and the app is not in restricted mode.
 */
package com.dranolix.android.zkbiobl.business;

import android.content.Context;
import android.support.design.widget.BottomSheetDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.dranolix.android.zkbiobl.R;
import com.dranolix.android.zkbiobl.activity.MyApplication;
import com.dranolix.android.zkbiobl.adapter.BookmarkAdapter;
import com.dranolix.android.zkbiobl.entity.BookmarkDevice;
import com.dranolix.android.zkbiobl.util.AccessModeUtils;
import com.dranolix.android.zkbiobl.util.AppUtils;
import com.dranolix.android.zkbiobl.util.PreferencesManager;
import com.quanetia.android.bluetooth.device.ZKBluetoothDevice;
import com.quanetia.android.bluetooth.device.ZkBtDeviceType;
import com.quanetia.android.callback.BooleanCallback;
import com.quanetia.android.dialog.ConfirmDialogs;

public class DeviceConnector {
	/**
	 * 检查设备连接状态。
	 *
	 * @param activity
	 * 		上下文
	 */
	public static void checkConnectionState(Context activity) {
		int resId;
		// A missing device is checked before restricted mode, so its message wins when both hold.
		// Every device type reaches the password dialog, which returns before any toast.
		if (MyApplication.getCurrentDevice() == null) {
			resId = R.string.please_connect_bluetooth_first;
		} else if (AccessModeUtils.isRestrictedMode()) {
			resId = R.string.biolock__cannot_operate_in_limit_mode;
		} else {
			switch (MyApplication.getCurrentDevice().getDeviceType()) {
				case BIO_LOCK:
				default:
					BioLockBusiness.showPasswordDialog(activity);
					return;
			}
		}
		AppUtils.showToastRes(resId);
	}

	public static void showConfirmDialog(Context context, BookmarkDevice bookmarkDevice, MaterialDialog.ButtonCallback buttonCallback) {
		String tip = context.getString(R.string.connect_to) + bookmarkDevice.getName() + " ?";
		ConfirmDialogs.createConfirmDialog(context, context.getString(R.string.notice), tip, buttonCallback).show();
	}

	/**
	 * 连接设备，结果通过{@code callback}回调
	 *
	 * @param context
	 * 		显示对话框的上下文
	 * @param callback
	 * 		回调内容
	 */
	public static void connectDevice(Context context, BooleanCallback callback) {
		ZKBluetoothDevice cd = MyApplication.getCurrentDevice();
		if (cd == null) {
			// In one-key mode the connect task receives a null device.
			if (PreferencesManager.isOneKeyOpenDoor()) {
				connectAsync(context, null, callback);
			} else {
				showDeviceList(context, callback);
			}
		} else {
			ZkBtDeviceType deviceType = cd.getDeviceType();
			switch (deviceType) {
				case BIO_LOCK:
				default:
					BioLockBusiness.connectInBackground(context, callback);
					break;
			}
		}
	}

	private static void showDeviceList(Context context, BooleanCallback callback) {
		final BottomSheetDialog dialog = new BottomSheetDialog(context);
		final View contentView = LayoutInflater.from(context).inflate(R.layout.view_devices_list, null, false);
		final RecyclerView recyclerView = contentView.findViewById(R.id.recycler_devices_list);
		recyclerView.setLayoutManager(new LinearLayoutManager(context));
		final BookmarkAdapter adapter = new BookmarkAdapter(context);
		recyclerView.setAdapter(adapter);
		dialog.setContentView(contentView);

		// The click listener is set after the dialog is shown, and it holds the dialog so that a
		// tap can dismiss it.
		dialog.show();

		adapter.setClickListener(new BookmarkItemClickListener(adapter, context, callback, dialog));
	}

	static void connectAsync(Context context, ZKBluetoothDevice device, BooleanCallback callback) {
		// Without a callback no task starts, so a caller passing null gets no connect at all.
		if (callback == null) {
			return;
		}
		new ConnectDeviceTask(context, device, callback).execute();
	}
}
