/*
 * Runnable that sets the control fragment's open-door button back to clickable whenever it runs.
 */
package com.dranolix.android.zkbiobl.device;

class EnableClickTask implements Runnable {
    final ControlFragment controlFragment;

    EnableClickTask(ControlFragment controlFragment) {
        this.controlFragment = controlFragment;
    }

    @Override
    public void run() {
        controlFragment.openDoorButton.setClickable(true);
    }
}
