/*
 * Sends name and token AT commands to the BLE device, starting a new thread for each call. Each
 * CommandTask registers a CommandResponseListener, sends the command, and polls a flag for up to 5
 * seconds. It posts numeric codes to CommandHandler, which turns them into CommandListener and
 * ResultCallback calls on the handler's thread. Every run posts code 6 first, then one completion
 * code and one result code.
 */
package com.dranolix.android.zkbiobl.bluetooth;

import android.os.Handler;
import android.text.TextUtils;

import com.quanetia.android.bluetooth.ZKBluetoothFactory;
import com.quanetia.android.bluetooth.ble.BluetoothManagerBLE;
import com.quanetia.android.tool.CommonUtil;

public class BluetoothCommandSender {
    BluetoothManagerBLE bluetoothManager = ZKBluetoothFactory.getBluetoothManagerBLE();
    private ResultCallback callback;
    /**
     * A Handler built with no Looper argument binds to the constructing thread. That thread must
     * have a Looper, and every listener callback runs there.
     */
    private Handler handler = new CommandHandler(this);
    private CommandListener listener;

    public interface CommandListener {
        void onCompleted(boolean completed);

        void onStarted();
    }

    public interface ResultCallback {
        void onResult(boolean success, String result);
    }

    final void notifyStarted() {
        CommandListener commandListener = this.listener;
        if (commandListener != null) {
            commandListener.onStarted();
        }
    }

    void notifyCompleted(boolean ok) {
        CommandListener commandListener = this.listener;
        if (commandListener != null) {
            commandListener.onCompleted(ok);
        }
    }

    final void notifyResult(boolean ok, String result) {
        ResultCallback resultCallback = this.callback;
        if (resultCallback != null) {
            resultCallback.onResult(ok, result);
        }
    }

    public void setListener(CommandListener commandListener) {
        this.listener = commandListener;
    }

    public void setName(String name) {
        new Thread(new CommandTask(AtCommandBuilder.nameCommand(name), "-OK\r\n")).start();
    }

    public void setToken(String token) {
        new Thread(new CommandTask(AtCommandBuilder.tokenCommand(token), "-OK\r\n")).start();
    }

    class CommandTask implements Runnable {
        private String command;
        private String expected;
        /**
         * This starting value is overwritten with 0 in run before the wait loop.
         */
        private int elapsed = 5000;
        private final int interval = 50;
        boolean responseReceived;
        String response;

        public CommandTask(String command, String expected) {
            this.command = command;
            this.expected = expected;
        }

        @Override
        public void run() {
            // Code 6 becomes onStarted on the handler thread before anything is sent.
            BluetoothCommandSender.this.handler.obtainMessage(6).sendToTarget();
            this.responseReceived = false;
            // The listener is set before the command is sent, so a fast reply is not missed.
            BluetoothCommandSender.this.bluetoothManager.setZKBleCharacteristicListener(new CommandResponseListener(this));
            BluetoothCommandSender.this.bluetoothManager.sendCMDString(this.command);
            // Wait up to 5 seconds for the device to answer
            this.elapsed = 0;
            while (this.elapsed < 5000) {
                CommonUtil.sleep(interval);
                this.elapsed += interval;
                // Once a reply arrives, two codes are posted. The first is 2 with the reply if it
                // starts with and is longer than expected, otherwise -2. The second is 1 if the
                // reply equals expected with or without its dash, otherwise -1. Example with
                // expected "-OK\r\n": the reply "OK\r\n" posts -2 then 1, and the reply "-OK\r\nX"
                // posts 2 then -1.
                if (!this.responseReceived) {
                    continue;
                } else {
                    (!TextUtils.isEmpty(this.response) && this.response.length() > this.expected.length() && this.response.startsWith(this.expected) ? BluetoothCommandSender.this.handler.obtainMessage(2, this.response) : BluetoothCommandSender.this.handler.obtainMessage(-2)).sendToTarget();
                    (this.expected.equals(this.response) || this.expected.replace("-", "").equals(this.response) ? BluetoothCommandSender.this.handler.obtainMessage(1) : BluetoothCommandSender.this.handler.obtainMessage(-1)).sendToTarget();
                    return;
                }
            }
            // On timeout both failure codes are posted, with completion before result, the reverse
            // of the reply path.
            BluetoothCommandSender.this.handler.obtainMessage(-1).sendToTarget();
            BluetoothCommandSender.this.handler.obtainMessage(-2).sendToTarget();
        }
    }
}
