package com.dranolix.android.zkbiobl.device;

/**
 * Runs one second after a disconnect request to refresh the lists and close the progress dialog.
 */
class DelayedRefresh implements Runnable {

    final DisconnectDialogCallback callback;

    DelayedRefresh(DisconnectDialogCallback disconnectDialogCallback) {
        this.callback = disconnectDialogCallback;
    }

    @Override
    public void run() {
        // Lists are refreshed before the dialog closes, so the refreshed lists are already in
        // place once it disappears.
        callback.deviceFragment.refreshLists();
        callback.deviceFragment.closeProgressDialog();
    }
}
