package com.dranolix.android.zkbiobl.business;

import android.content.Context;

import com.dranolix.android.zkbiobl.onekey.OneKeyOpenTask;
import com.quanetia.android.bluetooth.device.ZKBluetoothDevice;
import com.quanetia.android.callback.BooleanCallback;

/**
 * Connect task that adds nothing to OneKeyOpenTask; the override below only delegates, so
 * behaviour is the superclass's.
 */
final class ConnectDeviceTask extends OneKeyOpenTask {
	ConnectDeviceTask(Context context, ZKBluetoothDevice device, BooleanCallback callback) {
		super(context, device, callback);
	}

	@Override
	protected void onPostExecute(Boolean connected) {
		super.onPostExecute(connected);
	}
}
