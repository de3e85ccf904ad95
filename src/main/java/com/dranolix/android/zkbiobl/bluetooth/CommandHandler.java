/*
 * Runs on the Looper the sender was created with and maps CommandTask's codes to the sender's
 * notify methods. 6 means started, 1 and -1 mean completed true or false, and 2 and -2 mean a
 * result with the reply text or with an empty string. Any other code is ignored.
 */
package com.dranolix.android.zkbiobl.bluetooth;

import android.os.Handler;
import android.os.Message;

class CommandHandler extends Handler {
    final BluetoothCommandSender sender;

    CommandHandler(BluetoothCommandSender bluetoothCommandSender) {
        this.sender = bluetoothCommandSender;
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        switch (message.what) {
            case -2:
                this.sender.notifyResult(false, "");
                break;
            case -1:
                this.sender.notifyCompleted(false);
                break;
            case 1:
                this.sender.notifyCompleted(true);
                break;
            case 2:
                // obj carries the reply string attached only to code 2.
                this.sender.notifyResult(true, (String) message.obj);
                break;
            case 6:
                this.sender.notifyStarted();
                break;
        }
    }
}
