/*
 * Connects to a BioLock over Bluetooth, pulls its base data into MyApplication and preferences,
 * and offers open-door and error-message helpers. verifyAndConnect drives the sequence: connect,
 * open the per-device database, load the current user, version, lock time and battery, and then,
 * for a user with non-zero privilege, find or resolve a table-struct key, push it to the device
 * and pick a time zone. The password dialog feeds EightCharInputCallback, which calls
 * verifyPassword to start a MainConnectTask. connectInBackground starts a CallbackOpenDoorTask
 * instead.
 */
package com.dranolix.android.zkbiobl.business;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;

import com.quanetia.android.callback.BooleanCallback;
import com.quanetia.android.dialog.ConfirmDialogs;
import com.quanetia.android.tool.CommonUtil;
import com.dranolix.android.zkbiobl.R;
import com.dranolix.android.zkbiobl.activity.MyApplication;
import com.dranolix.android.zkbiobl.dao.DaoManager;
import com.dranolix.android.zkbiobl.entity.biolock.BlTimeZone;
import com.dranolix.android.zkbiobl.entity.biolock.BlUser;
import com.dranolix.android.zkbiobl.entity.biolock.BlUserAuthorize;
import com.dranolix.android.zkbiobl.entity.biolock.TimeZoneSelect;
import com.dranolix.android.zkbiobl.pull.TableStructCache;
import com.dranolix.android.zkbiobl.pull.biolock.BiolockDevice;
import com.dranolix.android.zkbiobl.util.AccessModeUtils;
import com.dranolix.android.zkbiobl.util.AppUtils;
import com.dranolix.android.zkbiobl.util.PreferencesManager;
import com.quanetia.android.application.BaseApplication;
import com.quanetia.android.bluetooth.device.ZKBluetoothDevice;
import com.quanetia.android.bluetooth.device.ZkBtDeviceType;
import com.quanetia.android.tool.ZKLog;

/**
 * BioLock 设备专用业务方法
 */
public class BioLockBusiness {

	/**
	 * 获取错误消息
	 *
	 * @param errorCode
	 * 		错误码
	 * @return 错误消息资源id
	 */
	@StringRes
	public static int getErrorMessageId(int errorCode) {

		// Only three negative codes get their own message: -33 gives the timeout text, -5 falls to
		// the open-door failure text, and any code of 0 or above maps to the already-reconnected
		// text.
		int message;
		if (errorCode >= 0) {
			message = R.string.reconnect_already;
		} else if (errorCode == -66) {
			message = R.string.cannot_operate_in_limit_mode;
		} else if (errorCode == -33) {
			message = R.string.operation_time_out;
		} else {
			message = R.string.open_door_failed;
		}
		return message;
	}

	/**
	 * 通过蓝牙设备开门，失败时重试一次
	 */
	public static int openDoorWithRetry(long btDeviceHandle) {
		// Outside extended mode no device call is made and -66 is returned, which
		// getErrorMessageId maps to the limit-mode message.
		if (!AccessModeUtils.isExtendedMode()) {
			return -66;
		}
		int status = BiolockDevice.openDoor(btDeviceHandle);
		// A result of 0 or -33 is returned as is. Any other result triggers exactly one more
		// openDoor call, and that call's result is returned unchanged, so a second failure code
		// reaches the caller.
		if (status == 0 || status == -33) {
			return status;
		}
		return BiolockDevice.openDoor(btDeviceHandle);
	}

	@Nullable
	private static String resolveKey(long btDeviceHandle, String firmwareVersion, boolean useDefaultKey) {
		// With the default key, the cache entry under the fixed name is returned, possibly null;
		// the device is not read and nothing is saved.
		if (useDefaultKey) {
			return TableStructCache.findTableStruct("svn.931");
		}
		String key = BiolockDevice.getTableStruct(btDeviceHandle);
		// A key read from the device is cached under the firmware version so a later connect can find it
		// without asking again.
		if (key == null || key.length() == 0) {
			return null;
		}
		// saving if available.
		TableStructCache.saveTableStruct(ZkBtDeviceType.BIO_LOCK.getDeviceTypeCode(), firmwareVersion, firmwareVersion, key);
		return key;
	}

	public static void showPasswordDialog(Context context) {
		// Both strings come from the application context through getStringById. 8 goes to the
		// input dialog builder, and EightCharInputCallback then rejects any trimmed input that is
		// not exactly 8 characters.
		String title = getStringById(R.string.connect_to_device);
		String content = getStringById(R.string.device_password);
		ConfirmDialogs.createInputDialog(context, title, content,
				8, new EightCharInputCallback(context)).show();
	}

	/**
	 * 尝试在后台连接到当前配对设备。
	 *
	 * @param callback
	 * 		回调内容
	 */
	public static void connectInBackground(Context context, BooleanCallback callback) {
		ZKBluetoothDevice cd = MyApplication.getCurrentDevice();
		// With no current device no task starts, and the callback is never called.
		if (cd == null) {
			// 未配对
			return;
		}
		new CallbackOpenDoorTask(context, callback).execute();
	}

	/**
	 * Walks from the user's UID to its authorization, then to the time zone that authorization
	 * names, and stores that zone with its own id as the app's selection. A null at any step
	 * returns false and leaves the selection unchanged.
	 */
	private static boolean applyTimeZone(long btDeviceHandle, BlUser user) {
		if (user == null || user.getUID() == null) {
			return false;
		}
		BlUserAuthorize userAuthorize = BiolockDevice.getUserAuthorize(btDeviceHandle, user.getUID());
		if (userAuthorize == null) {
			return false;
		}
		BlTimeZone timeZone = BiolockDevice.getTimeZone(btDeviceHandle, userAuthorize.getAuthorizeTimeZoneId());
		if (timeZone == null) {
			return false;
		}
		MyApplication.setTimeZoneSelect(new TimeZoneSelect(timeZone, timeZone.getTimeZoneId()));
		return true;
	}

	/**
	 * <p>连接到蓝牙设备，并获取基础数据。
	 *
	 * @param mac
	 * 		蓝牙设备mac地址，如ff-ff-ff-ff-ff-ff</p>
	 * @param useDefaultKey
	 * 		使用默认密钥，该参数如果为false，则需要从关联的信息中获取密钥<p>
	 * @return 连接以及基础数据拉取是否成功。
	 */
	public static boolean verifyAndConnect(String mac, boolean useDefaultKey) {
		// 等待100ms
		CommonUtil.sleep(100);
		// A handle of 0 means the connect failed; any other value is passed to every later device
		// call in this method.
		long btDeviceHandle = BiolockDevice.connectByBluetooth(mac);
		if (btDeviceHandle == 0) {
			// 蓝牙连接失败
			return false;
		}
		String deviceTypeName = ZkBtDeviceType.BIO_LOCK.toString();
		// The database name is built from the device type name, an underscore and the current
		// device's address, so MyApplication must already hold a current device.
		String deviceAddr = MyApplication.getCurrentDevice().getAddress();
		DaoManager.getMaster(BaseApplication.getInstance(), (deviceTypeName + "_" + deviceAddr), ZkBtDeviceType.BIO_LOCK);

		BlUser currentUser = loadUser(btDeviceHandle);
		if (currentUser == null) {
			return false;
		}
		// loadVersion sets the app version that the isVersionNewer checks below read, so it must
		// run before them.
		loadVersion(btDeviceHandle);
		loadLockTime(btDeviceHandle);

		if (AppUtils.isVersionNewer(MyApplication.getAppVersion(), "1.0.2")) {
			String value = BiolockDevice.getDeviceParam(btDeviceHandle, "Battery");
			if (value != null) {
				ZKLog.debug("BioLockBusiness", "Battery = " + value);
				String[] buffer = value.split("=");
				if (buffer.length >= 2) {
					// A value like "Battery=3" sets battery level 3; without a value after '=' the
					// level is -1. A non-numeric value throws NumberFormatException.
					MyApplication.setBatteryLevel(Integer.valueOf(buffer[1]));
				} else {
					MyApplication.setBatteryLevel(-1);
				}
			}
		} else {
			MyApplication.setBatteryLevel(-1);
		}

		// A user with privilege 0 skips the key, the time sync and the time-zone lookup, and goes
		// straight to the default selection below.
		if (currentUser.getPrivilege() != 0) {
			String firmwareVersion = loadFirmwareVersion(btDeviceHandle);
			if (firmwareVersion == null) {
				return false;
			}
			// The firmware version string serves as the cache lookup key; only on a cache miss
			// is the key resolved from the device or default.
			String key = TableStructCache.findTableStruct(firmwareVersion);
			if (key == null) {
				key = resolveKey(btDeviceHandle, firmwareVersion, useDefaultKey);
				if (key == null) {
					return false;
				}
			}
			// If the device rejects the key the whole connect fails, even when the key came from
			// the cache.
			if (!BiolockDevice.setTableStruct(btDeviceHandle, key)) {
				return false;
			}
			if (AccessModeUtils.isRestrictedMode()) {
				// 同步时间
				BiolockDevice.syncTime(btDeviceHandle);
			}
			if (AppUtils.isVersionNewer(MyApplication.getAppVersion(), "1.0.2")) {
				// On newer versions a privileged user's result is the time-zone lookup's result,
				// so a missing authorization or zone fails the connect after the key is already
				// set.
				return applyTimeZone(btDeviceHandle, currentUser);
			}
		}
		// Reached for privilege 0 or for older versions: newer versions get a selection with no
		// zone and id 2, older ones a null selection.
		if (AppUtils.isVersionNewer(MyApplication.getAppVersion(), "1.0.2")) {
			MyApplication.setTimeZoneSelect(new TimeZoneSelect(null, 2));
		} else {
			MyApplication.setTimeZoneSelect(null);
		}
		return true;
	}

	private static BlUser loadUser(long btDeviceHandle) {
		BlUser user = BiolockDevice.getCurrentUser(btDeviceHandle);
		if (user != null) {
			MyApplication.setCurrentUser(user);
		}
		return user;
	}

	private static String getStringById(int id) {
		return BaseApplication.getInstance().getString(id);
	}

	static void verifyPassword(Context context, String inputString) {
		// The input is passed as the password with isAdmin false and tip true. The same context
		// serves as the task's context and as the activity that MainConnectTask casts to
		// MainActivity in restricted mode.
		new MainConnectTask(context, inputString, false, true, context).execute();
	}

	private static void loadVersion(long btDeviceHandle) {
		// The parameter is read at most twice. A missing or empty reply both times gives "1.0.0".
		String ver = BiolockDevice.getDeviceParam(btDeviceHandle, "InterVersion");
		if (ver == null || ver.length() == 0) {
			ver = BiolockDevice.getDeviceParam(btDeviceHandle, "InterVersion");
		}
		if (ver == null || ver.length() == 0) {
			MyApplication.setAppVersion("1.0.0");
			return;
		}
		String[] verStringArray = ver.split("=");
		// The text after the first '=' is used, so "InterVersion=1.0.3" gives "1.0.3". A reply
		// with nothing after '=' also falls back to "1.0.0".
		MyApplication.setAppVersion(verStringArray.length >= 2 ? verStringArray[1] : "1.0.0");
	}

	private static void loadLockTime(long btDeviceHandle) {
		String lockTimeString = BiolockDevice.getDeviceParam(btDeviceHandle, "LockTime");
		if (lockTimeString == null || lockTimeString.length() == 0) {
			return;
		}
		String[] buffer = lockTimeString.split("=");
		// An empty reply leaves the saved lock time untouched. "LockTime=5" saves 5, a reply with
		// nothing after '=' saves 7, and a non-numeric value throws NumberFormatException.
		PreferencesManager.saveLockTime(buffer.length >= 2 ? Integer.valueOf(buffer[1]) : 7);
	}

	@Nullable
	private static String loadFirmwareVersion(long btDeviceHandle) {
		// Retried once on a null or empty reply. An empty result becomes null, so callers need
		// only a null check.
		String firmwareVersion = BiolockDevice.getFirmwareVersion(btDeviceHandle); // 取 key
		if (firmwareVersion == null || firmwareVersion.length() == 0) {
			firmwareVersion = BiolockDevice.getFirmwareVersion(btDeviceHandle); // 取 key
		}

		if (firmwareVersion == null || firmwareVersion.length() == 0) {
			return null;
		}
		return firmwareVersion;
	}
}
