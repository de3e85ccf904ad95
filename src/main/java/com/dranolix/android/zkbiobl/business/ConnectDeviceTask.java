package com.dranolix.android.zkbiobl.business;

import android.content.Context;

import com.dranolix.android.zkbiobl.lock.BluetoothConnectTask;
import com.quanetia.android.bluetooth.device.ZKBluetoothDevice;
import com.quanetia.android.callback.BooleanCallback;

/**
 * Connect task that adds nothing to BluetoothConnectTask; the override below only delegates, so
 * behaviour is the superclass's.
 */
final class ConnectDeviceTask extends BluetoothConnectTask {
	ConnectDeviceTask(Context context, ZKBluetoothDevice device, BooleanCallback callback) {
		super(context, device, callback);
	}

	@Override
	protected void onPostExecute(Boolean connected) {
		super.onPostExecute(connected);
	}
}
