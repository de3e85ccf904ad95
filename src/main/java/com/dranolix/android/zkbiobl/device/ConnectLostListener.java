/*
 * Reacts when the BLE manager reports a lost connection. It closes the fragment's progress dialog,
 * clears the current user, and calls finishActivitiesExcept with MainActivity's simple name. It
 * then posts message 888 to the device fragment's handler.
 */
package com.dranolix.android.zkbiobl.device;

import com.dranolix.android.zkbiobl.activity.MainActivity;
import com.dranolix.android.zkbiobl.activity.MyApplication;
import com.quanetia.android.application.BaseApplication;
import com.quanetia.android.bluetooth.ble.BluetoothManagerBLE;
import com.quanetia.android.tool.ZKLog;

class ConnectLostListener implements BluetoothManagerBLE.ConnectionLostListener {

    final DeviceFragment deviceFragment;

    ConnectLostListener(DeviceFragment deviceFragment) {
        this.deviceFragment = deviceFragment;
    }

    @Override
    public void onConnectLost() {
        ZKLog.debug("DeviceFragment", " device fragment update !");
        deviceFragment.closeProgressDialog();
        MyApplication.clearCurrentUser();
        BaseApplication.getInstance().finishActivitiesExcept(MainActivity.class.getSimpleName());
        // The screen update is left to the handler rather than done here.
        deviceFragment.handler.obtainMessage(888).sendToTarget();
    }

}
