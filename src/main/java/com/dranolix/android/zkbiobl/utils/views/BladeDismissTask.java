/*
 * Runnable that hides the popup of the given BladeView when run, and does nothing if that popup
 * was never created.
 */
package com.dranolix.android.zkbiobl.utils.views;

class BladeDismissTask implements Runnable {
    final BladeView bladeView;

    BladeDismissTask(BladeView bladeView) {
        this.bladeView = bladeView;
    }

    public void run() {
        if(bladeView.popupWindow != null) {
            bladeView.popupWindow.dismiss();
        }

    }
}
