package com.dranolix.android.zkbiobl.business;

import android.content.Context;

import com.quanetia.android.callback.BooleanCallback;
import com.dranolix.android.zkbiobl.lock.task.OpenDoorTask;

/**
 * Open-door task that forwards its result to the callback once the superclass has finished.
 */
final class CallbackOpenDoorTask extends OpenDoorTask {
	final BooleanCallback callback;

	CallbackOpenDoorTask(Context context, BooleanCallback callback) {
		super(context);
		this.callback = callback;
	}

	@Override
	protected void onPostExecute(Boolean connected) {
		// OpenDoorTask toasts the outcome first; the callback comes after. A null callback is
		// allowed.
		super.onPostExecute(connected);
		if (callback != null) {
			callback.onResult(connected);
		}
	}
}
