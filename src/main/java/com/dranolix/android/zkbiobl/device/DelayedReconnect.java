package com.dranolix.android.zkbiobl.device;

/**
 * Runs one second after a disconnect request to refresh the lists and close the progress dialog.
 */
class DelayedReconnect implements Runnable {

    final DisconnectDialogCallback task;

    DelayedReconnect(DisconnectDialogCallback disconnectDialogCallback) {
        this.task = disconnectDialogCallback;
    }

    @Override
    public void run() {
        task.deviceFragment.refreshLists();
        task.deviceFragment.closeProgressDialog();
    }
}
