package com.dranolix.android.zkbiobl.device;

import com.afollestad.materialdialogs.MaterialDialog;
import com.dranolix.android.zkbiobl.R;
import com.quanetia.android.bluetooth.ZKBluetoothFactory;
import com.quanetia.android.bluetooth.ble.BluetoothManagerBLE;

class DisconnectDialogCallback extends MaterialDialog.ButtonCallback {

    final DeviceFragment deviceFragment;

    DisconnectDialogCallback(DeviceFragment deviceFragment) {
        this.deviceFragment = deviceFragment;
    }

    /**
     * Disconnects only when a connection exists. If none exists, confirming just closes the
     * dialog. The lists are refreshed 1000 ms later through DelayedRefresh.
     */
    @Override
    public void onPositive(MaterialDialog dialog) {
        super.onPositive(dialog);
        deviceFragment.closeConfirmDialog();
        //Disconnect when connected
        if (deviceFragment.bluetoothManager.checkConnectState()) {
            deviceFragment.showProgressDialog(R.string.progress_disconnecting);
            BluetoothManagerBLE manager = ZKBluetoothFactory.getBluetoothManagerBLE();
            manager.disconnect(true);
            deviceFragment.handler.postDelayed(new DelayedRefresh(this), 1000);
        }
    }
}
