/*
 * Runs when the widget's Bluetooth operation reports its outcome. A failure shows a toast. In
 * every case it then disconnects the shared BLE manager and finishes the widget activity.
 */
package com.dranolix.android.zkbiobl.activity;

import com.quanetia.android.bluetooth.ZKBluetoothFactory;
import com.quanetia.android.bluetooth.ble.BluetoothManagerBLE;
import com.quanetia.android.callback.BooleanCallback;
import com.dranolix.android.zkbiobl.R;
import com.dranolix.android.zkbiobl.util.AppUtils;
import com.dranolix.android.zkbiobl.util.PreferencesManager;

class WidgetBluetoothListener implements BooleanCallback {
    final WidgetOperateActivity activity;

    @Override
    public void onResult(boolean flag) {
        if (!flag) {
            AppUtils.showToastRes(R.string.widget_open_failed);
        }
        BluetoothManagerBLE bluetoothmanagerble = ZKBluetoothFactory.getBluetoothManagerBLE();
        bluetoothmanagerble.disconnect(false);
        // Bluetooth is switched off only when PreferencesManager.isAppOpenBt() is true; otherwise
        // the adapter is left as it is.
        if (PreferencesManager.isAppOpenBt()) {
            bluetoothmanagerble.disableBluetooth();
        }
        activity.finish();
    }

    WidgetBluetoothListener(WidgetOperateActivity widgetoperateactivity) {
        activity = widgetoperateactivity;
    }
}
