/*
 * Reacts to a lost BLE connection by posting message 888 to the control fragment's handler. The
 * follow-up work then runs on that handler's looper rather than on the thread reporting the loss.
 */
package com.dranolix.android.zkbiobl.device;

import com.quanetia.android.bluetooth.ble.BluetoothManagerBLE;
import com.quanetia.android.tool.ZKLog;

class ControlConnectionListener implements BluetoothManagerBLE.ConnectionLostListener {
    final ControlFragment controlFragment;

    ControlConnectionListener(ControlFragment controlFragment) {
        this.controlFragment = controlFragment;
    }

    @Override
    public void onConnectLost() {
        ZKLog.debug("ControlFragment", " control fragment update !");
        controlFragment.handler.obtainMessage(888).sendToTarget();
    }
}
