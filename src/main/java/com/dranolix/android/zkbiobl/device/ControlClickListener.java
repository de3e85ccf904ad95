package com.dranolix.android.zkbiobl.device;

import android.view.View;

import com.dranolix.android.zkbiobl.R;
import com.dranolix.android.zkbiobl.activity.MyApplication;
import com.dranolix.android.zkbiobl.business.DeviceConnector;
import com.dranolix.android.zkbiobl.util.AppUtils;

class ControlClickListener implements View.OnClickListener {
    final ControlFragment controlFragment;

    ControlClickListener(ControlFragment controlFragment) {
        this.controlFragment = controlFragment;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.open_door:
                // Returns early if Bluetooth is off, and the button stays enabled.
                if (!AppUtils.checkBluetoothEnabled(controlFragment.context, true)) {
                    return;
                }
                // The button is disabled before the door state is checked, so a tap cannot be
                // repeated even when the door is already open.
                controlFragment.disableOpenButton();
                if (controlFragment.doorOpened) {
                    AppUtils.showToastRes(R.string.door_opened_first);
                } else {
                    DeviceConnector.connectDevice(controlFragment.context, new ControlSwitchListener(this));
                }
                return;
            case R.id.refresh:
                controlFragment.progressDialog2.setContent(controlFragment.parseTimeZoneState(MyApplication.getTimeZoneSelect()));
                controlFragment.progressDialog2.show();
                break;
            case R.id.close_alarm:
                // 121 and 120 are command codes passed straight to sendCommand.
                controlFragment.sendCommand(121);
                break;
            case R.id.alarm_close_door:
                controlFragment.sendCommand(120);
                break;
        }
    }
}
