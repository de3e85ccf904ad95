package com.dranolix.android.zkbiobl.device;

import com.dranolix.android.zkbiobl.activity.MyApplication;

class ControlInitTask implements Runnable {
    final ControlFragment controlFragment;

    ControlInitTask(ControlFragment controlFragment) {
        this.controlFragment = controlFragment;
    }

    @Override
    public void run() {
        // The battery level is read when the task runs, not when it is created.
        controlFragment.updateBatteryBar(MyApplication.getBatteryLevel());
    }
}
