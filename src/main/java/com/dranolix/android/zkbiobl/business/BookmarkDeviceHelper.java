/*
 * Keeps the bookmarked-device list in PreferencesManager. It adds the current device, removes
 * entries by address and lists them, and it rebuilds a ZKBluetoothDevice from a bookmark's
 * address, type and type code so the bookmark can be connected.
 */
package com.dranolix.android.zkbiobl.business;

import android.bluetooth.BluetoothDevice;

import com.dranolix.android.zkbiobl.activity.MyApplication;
import com.dranolix.android.zkbiobl.entity.BookmarkDevice;
import com.dranolix.android.zkbiobl.util.PreferencesManager;
import com.quanetia.android.bluetooth.ZKBluetoothFactory;
import com.quanetia.android.bluetooth.device.ZKBluetoothDevice;

import java.util.List;

/**
 * 配对设备统一代理类
 *
 */
public class BookmarkDeviceHelper {
	/**
	 * 将当前连接设备保存至配对设备列表
	 *
	 */
	public static void saveCurrentDevice() {
		ZKBluetoothDevice cd = MyApplication.getCurrentDevice();
		if (cd == null) {
			return;
		}
		PreferencesManager.addBookmark(cd);
	}

	/**
	 * 将{@code bookmarkDevice}从配对设备中移除
	 *
	 * @param bookmarkDevice
	 * 		待删除的设备
	 */
	public static void removeBookmark(BookmarkDevice bookmarkDevice) {
		// A null bookmark or address does nothing, and so does a missing stored list.
		if (bookmarkDevice == null || bookmarkDevice.getAddress() == null) {
			return;
		}
		List<BookmarkDevice> list = PreferencesManager.getBookmarks();
		if (list == null) {
			return;
		}
		// Walking from the end means removals skip no entry, so every entry with the same address
		// goes; duplicates at 1 and 3 are both removed. The pruned list is then saved back.
		for (int i = list.size() - 1; i >= 0; i--) {
			if (bookmarkDevice.getAddress().equals(list.get(i).getAddress())) {
				list.remove(i);
			}
		}
		PreferencesManager.saveBookmarks(list);
	}

	/**
	 * 将{@code bookmarkDevice}转为{@link ZKBluetoothDevice}
	 *
	 * @param bookmarkDevice
	 * 		配对设备
	 * @return 设备对象ZKBluetoothDevice
	 */
	public static ZKBluetoothDevice toZKBluetoothDevice(BookmarkDevice bookmarkDevice) {
		// bookmarkDevice must be non-null; the Android device is generated from its address
		// through the BLE manager.
		BluetoothDevice device = ZKBluetoothFactory.getBluetoothManagerBLE().generateBtDevice(bookmarkDevice.getAddress());
		return new ZKBluetoothDevice(device, bookmarkDevice.getType(), bookmarkDevice.getTypeCode());
	}

	/**
	 * 列出所有的配对设备
	 *
	 */
	public static List<BookmarkDevice> getBookmarks() {
		return PreferencesManager.getBookmarks();
	}

}
