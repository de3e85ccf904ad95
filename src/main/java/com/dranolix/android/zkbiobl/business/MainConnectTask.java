package com.dranolix.android.zkbiobl.business;

import android.content.Context;

import com.dranolix.android.zkbiobl.R;
import com.dranolix.android.zkbiobl.activity.MainActivity;
import com.dranolix.android.zkbiobl.lock.task.ConnectTask;
import com.dranolix.android.zkbiobl.util.AccessModeUtils;
import com.dranolix.android.zkbiobl.util.AppUtils;

/**
 * Password-driven connect from the main screen; after the superclass finishes it reports a
 * successful connect by toast.
 */
final class MainConnectTask extends ConnectTask {
	final Context activity;

	MainConnectTask(Context context, String password, boolean isAdmin, boolean tip, Context activity) {
		super(context, password, isAdmin, tip);
		this.activity = activity;
	}

	@Override
	protected void onPostExecute(Boolean connected) {
		super.onPostExecute(connected);
		// A successful connect in restricted mode shows the pull-data error and switches the main
		// activity to page 1; the activity context must be a MainActivity here. A failed connect
		// shows no toast.
		if (connected && AccessModeUtils.isRestrictedMode()) {
			AppUtils.showToastRes(R.string.pull_data_error);
			((MainActivity) activity).setCurrentPage(1);
		} else if (connected) {
			AppUtils.showToastRes(R.string.connect_success);
		}
	}
}
