/*
 * Connects to a Bluetooth LE lock, checks the user's passkey, then runs the lock-side
 * verification, all in doInBackground; onPostExecute turns the outcome into a toast or a call to
 * one of two hooks. A rejected passkey sets resultCode to -21 before returning false, which is how
 * onPostExecute tells it apart from a plain connect failure. The showingMessage flag is set on the
 * background thread by showToastMessage and cleared on the UI thread by onProgressUpdate. onResult
 * and onConnectFailed are empty protected hooks for subclasses.
 */
package com.dranolix.android.zkbiobl.lock.task;

import android.content.Context;

import com.quanetia.android.bluetooth.ZKBluetoothFactory;
import com.quanetia.android.bluetooth.ble.BluetoothManagerBLE;
import com.quanetia.android.bluetooth.device.ZKBluetoothDevice;
import com.quanetia.android.pullsdk.PullController;
import com.dranolix.android.zkbiobl.R;
import com.dranolix.android.zkbiobl.bluetooth.PasskeyCommands;
import com.dranolix.android.zkbiobl.business.BioLockBusiness;
import com.dranolix.android.zkbiobl.onekey.BaseAsyncTask;
import com.dranolix.android.zkbiobl.util.AppUtils;
import com.dranolix.android.zkbiobl.util.PreferencesManager;

public class ConnectBluetoothTask extends BaseAsyncTask<Void, String, Boolean> {

    private ZKBluetoothDevice device;

    private BluetoothManagerBLE bluetoothManager;

    private String password;

    private boolean useDefaultKey = false;

    private boolean needPullData = false;

    private boolean showingMessage = false;

    /**
     * Starts at 2333; doInBackground changes it to -21 on a rejected passkey or to the code from
     * openDoorWithRetry, and onPostExecute reads it.
     */
    private int resultCode = 2333;

    public ConnectBluetoothTask(Context context, ZKBluetoothDevice device, String password) {
        super(context);
        this.device = device;
        this.showMessageRes(R.string.opening_door);
        bluetoothManager = ZKBluetoothFactory.getBluetoothManagerBLE();
        this.password = password;
    }

    protected void onResult(int code, int resId) {
    }

    protected void onConnectFailed(ZKBluetoothDevice device) {

    }

    /**
     * The flag must be set before publishProgress, because the UI thread checks it when the update
     * arrives.
     */
    private void showToastMessage(String message) {
        showingMessage = true;
        super.publishProgress(message);
    }

    @Override
    protected Boolean doInBackground(Void... voids) {

        // try to connect the device.
        if (!bluetoothManager.connectBlock(device)) {
            // A failed connect leaves resultCode at its initial value, so onPostExecute shows the
            // generic connect-failure toast.
            return false;
        }

        if (PasskeyCommands.verifyPasskey(password)) {
            PreferencesManager.saveDeviceInfoEntry(device.getAddress(), password);
        } else {
            showToastMessage(getText(R.string.msg_password_error));
            // A rejected passkey overwrites the stored entry for this address with an empty
            // string.
            PreferencesManager.saveDeviceInfoEntry(device.getAddress(), "");
            bluetoothManager.disconnect();
            resultCode = -21;
            return false;
        }

        if (BioLockBusiness.verifyAndConnect("", useDefaultKey)) {

            if (needPullData) {
                publishProgress(new String[]{getText(R.string.getting_data)});
                resultCode = BioLockBusiness.openDoorWithRetry(PullController.getPullHandle());
            }
            return true;
        } else {
            return false;
        }
    }

    @Override
    protected void onPostExecute(Boolean result) {

        super.onPostExecute(result);

        if (!result) {
            bluetoothManager.disconnect();
            if (resultCode == -21) {
                onConnectFailed(device);
            } else {
                AppUtils.showToastRes(R.string.msg_fail_connect_device);
            }
        }

        if (result && needPullData) {
            // onResult gets the pull code and its message resource from
            // BioLockBusiness.getErrorMessageId, only after a successful connection with
            // needPullData set.
            onResult(resultCode, BioLockBusiness.getErrorMessageId(resultCode));
        }
    }

    @Override
    protected void onProgressUpdate(String... progresses) {
        super.onProgressUpdate(progresses);
        if (progresses != null && progresses.length != 0) {
            // The flag is consumed by one update, so only the message published right after
            // showToastMessage becomes a toast.
            if (showingMessage) {
                AppUtils.showToast(progresses[0]);
                showingMessage = false;
            } else {
                super.showMessage(progresses[0]);
            }
        }

    }

}
