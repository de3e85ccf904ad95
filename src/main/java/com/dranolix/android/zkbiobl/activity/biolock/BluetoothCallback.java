/*
 * Tracks a device-rename command sent over Bluetooth. The activity's progress dialog is shown when
 * the command starts and dismissed when it completes, whatever the outcome. A failed command only
 * produces a toast.
 */
package com.dranolix.android.zkbiobl.activity.biolock;

import com.dranolix.android.zkbiobl.R;
import com.dranolix.android.zkbiobl.bluetooth.BluetoothCommandSender;
import com.quanetia.android.dialog.ConfirmDialogs;
import com.dranolix.android.zkbiobl.util.AppUtils;

/**
 * On success asks the user to disconnect; the new name is passed on to that dialog's callback.
 */
class BluetoothCallback implements BluetoothCommandSender.CommandListener {
    final BlSettingActivity activity;
    /**
     * Read later by DisconnectButtonCallback, which stores it against the connected device's
     * address.
     */
    final String newName;

    BluetoothCallback(BlSettingActivity activity, String newName) {
        this.activity = activity;
        this.newName = newName;
    }

    @Override
    public void onStarted() {
        activity.dialog.show();
    }

    @Override
    public void onCompleted(boolean completed) {
        activity.dialog.dismiss();
        if (completed) {
            ConfirmDialogs.createDialogWithCallback(activity.context, R.string.dialog_hint, R.string.need_disconnect_bluetooth, new DisconnectButtonCallback(this)).show();
        } else AppUtils.showToastRes(R.string.setting_fail);
    }
}
