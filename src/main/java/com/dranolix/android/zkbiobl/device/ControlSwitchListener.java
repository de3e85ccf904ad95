/*
 * Receives the outcome of the connection started by the open-door click, refreshes the device
 * information, then passes the boolean result to sendDoorMessage.
 */
package com.dranolix.android.zkbiobl.device;

import com.quanetia.android.callback.BooleanCallback;

class ControlSwitchListener implements BooleanCallback {
    final ControlClickListener listener;

    ControlSwitchListener(ControlClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onResult(boolean result) {
        listener.controlFragment.refreshDeviceInfo();
        listener.controlFragment.sendDoorMessage(result);
    }
}
