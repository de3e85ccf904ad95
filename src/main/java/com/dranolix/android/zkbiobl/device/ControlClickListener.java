/*
 * Routes clicks on the control page. The open button checks Bluetooth, disables itself, and then
 * either warns that the door is already open or starts a device connection whose result goes to
 * ControlSwitchListener. The time text shows the time-zone dialog, and the two page layouts switch
 * tabs.
 */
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
            case R.id.image_button:
                // If Bluetooth is reported off, the click ends here, before the button is
                // disabled.
                if (!AppUtils.checkBluetoothEnabled(controlFragment.context, true)) {
                    return;
                }
                // The button is disabled in both branches, including the already-open warning
                // case.
                controlFragment.disableOpenButton();
                if (controlFragment.doorOpened) {
                    AppUtils.showToastRes(R.string.door_opened_first);
                } else {
                    DeviceConnector.connectDevice(controlFragment.context, new ControlSwitchListener(this));
                }
                return;
            case R.id.tv_time_sets:
                // The dialog text is rebuilt from the current time-zone selection on every click
                // before it is shown.
                controlFragment.timeZoneDialog.setContent(controlFragment.formatTimeZone(MyApplication.getTimeZoneSelect()));
                controlFragment.timeZoneDialog.show();
                break;
            case R.id.layout_second_page:
                // 121 selects the second tab and 120 the first, passed straight to updateTabs.
                controlFragment.updateTabs(121);
                break;
            case R.id.layout_first_page:
                controlFragment.updateTabs(120);
                break;
        }
    }
}
