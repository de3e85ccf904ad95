/*
 * Opens a nearby lock in one step. On the worker thread it waits for Bluetooth, scans when no
 * device was given, connects, checks the stored PIN as a passkey, then verifies the lock and opens
 * the door. During the scan, OneKeyScanCallback fills the package-private fields device,
 * unpairedDevice and scanning. On the UI thread, onPostExecute shows a success or error toast. For
 * errorCode -23 or -21, unless silent, it opens a PIN dialog whose callback starts a fresh task.
 * The supplied callback gets the result in every case.
 */
package com.dranolix.android.zkbiobl.onekey;

import android.content.Context;

import com.dranolix.android.zkbiobl.R;
import com.dranolix.android.zkbiobl.activity.MainActivity;
import com.dranolix.android.zkbiobl.activity.MyApplication;
import com.dranolix.android.zkbiobl.bluetooth.PasskeyCommands;
import com.dranolix.android.zkbiobl.business.BioLockBusiness;
import com.dranolix.android.zkbiobl.util.AppUtils;
import com.dranolix.android.zkbiobl.util.PreferencesManager;
import com.quanetia.android.callback.BooleanCallback;
import com.quanetia.android.dialog.ConfirmDialogs;
import com.quanetia.android.bluetooth.ZKBluetoothFactory;
import com.quanetia.android.bluetooth.ble.BioBTGattAttributes;
import com.quanetia.android.bluetooth.ble.BluetoothManagerBLE;
import com.quanetia.android.bluetooth.device.ZKBluetoothDevice;
import com.quanetia.android.pullsdk.PullController;
import com.quanetia.android.tool.CommonUtil;
import com.quanetia.android.tool.ZKLog;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class OneKeyOpenTask extends BaseAsyncTask<Void, String, Boolean> {

    Context context;

    BluetoothManagerBLE bluetoothManager;
    /**
     * Null at construction means scan for a lock. The scan callback writes it, and the PIN
     * callbacks read it after the task ends to start the retry.
     */
    ZKBluetoothDevice device;
    /**
     * A lock found by the scan but passed over because no PIN is stored for it.
     */
    ZKBluetoothDevice unpairedDevice;
    BooleanCallback callback;
    /**
     * Polled by checkDevice. The scan callback clears it when a lock matches or the scan stops,
     * which ends the wait early.
     */
    boolean scanning;
    /**
     * Stays -99 when doInBackground fails before bioLockBusiness sets it (no Bluetooth, no device,
     * failed connect) or when verifyAndConnect fails. showErrorMessage then maps that value
     * through BioLockBusiness.
     */
    private int errorCode = -99;
    /**
     * When true, the error toast is still shown, but the PIN dialogs are skipped.
     */
    private boolean silent = false;
    private DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");

    /**
     * Set by publishTitle so that the next progress value becomes a toast instead of dialog text.
     * onProgressUpdate clears it after one use.
     */
    private boolean showTitle;

    /**
     * Taken at construction, so the duration logged in notifyResult also counts any time before
     * execution.
     */
    private long startTime;

    public OneKeyOpenTask(Context context, ZKBluetoothDevice device, BooleanCallback callback) {
        super(context);
        this.context = context;
        this.bluetoothManager = ZKBluetoothFactory.getBluetoothManagerBLE();
        this.startTime = System.currentTimeMillis();
        this.callback = callback;
        this.device = device;
    }

    /**
     * Every call builds and runs a new task. The PIN callbacks use it to retry with the same
     * context, device and callback.
     */
    public static void start(Context context, ZKBluetoothDevice device, BooleanCallback callback) {
        new OneKeyOpenTask(context, device, callback).execute();
    }

    private void publishTitle(String title) {
        showTitle = true;
        publishProgress(title);
    }

    /**
     * Runs three steps in order: passkey check with the stored PIN, lock verification, then door
     * opening. A failed passkey check erases the stored PIN, drops the link and sets -21, which
     * leads onPostExecute to the pair-failed dialog.
     */
    private boolean bioLockBusiness() {
        // get pin
        String pin = PreferencesManager.getDeviceInfo(device.getAddress());
        ZKLog.log("OneKeyOpen", "bioLockBusiness: pin = " + pin);
        if (!PasskeyCommands.verifyPasskey(pin)) {
            ZKLog.log("OneKeyOpen", "bioLockBusiness: pair failed");
            PreferencesManager.saveDeviceInfoEntry(device.getAddress(), "");//清除配对码
            bluetoothManager.disconnect();
            errorCode = -21;
            return false;
        }

        // do bioLock business
        if (!BioLockBusiness.verifyAndConnect("", true)) {
            return false;
        }

        // A negative return is kept for showErrorMessage. Zero or more counts as opened.
        errorCode = BioLockBusiness.openDoorWithRetry(PullController.getPullHandle());
        return errorCode >= 0;

    }

    private void showPinPrompt() {
        ConfirmDialogs.createInputDialog(context, device.getName(), context.getString(R.string.onekey_enter_pin), 6, new CheckPinCallback(this))
                .show();
    }

    /**
     * A null device here means the scan found no lock at all, because an unpaired lock is moved
     * into device on the -23 path. -21 gets the wrong-password text, and every other code, -23 and
     * -99 included, goes through getErrorMessageId.
     */
    private void showErrorMessage(int errCode) {
        if (device == null) {
            AppUtils.showToastRes(R.string.onekey_no_device_nearby);
            return;
        }
        int msgId;
        switch (device.getDeviceType()) {
            case BIO_LOCK:
            default:
                if(errCode == -21) {
                    msgId = R.string.device_confirmdialogs_wrong_password;
                } else {
                    msgId = BioLockBusiness.getErrorMessageId(errCode);
                }
                break;
        }
        AppUtils.showToastRes(msgId);
    }

    private void notifyResult(boolean result) {
        ZKLog.log("OneKeyOpen",
                "one key open door use time is " + (System.currentTimeMillis() - startTime));
        if (callback != null) {
            callback.onResult(result);
        }
    }

    private void showPairFailedDialog() {
        try {
            ConfirmDialogs.createInputDialog(context, device.getName(), context.getString(R.string.onekey_pair_failed), 6, new SavePinCallback(this))
                    .show();
        } catch (Exception e) {
            ZKLog.logException("OneKeyOpen", "cannot create dialog", e);
        }
    }

    private void startScan() {
        bluetoothManager.scanLe(true, BioBTGattAttributes.SERVICE_BIO_BT, new OneKeyScanCallback(this));
        publishProgress(getText(R.string.searching_bluetooth_devices));
    }

    /**
     * Checks every 150 ms for up to 2 s. For example, an adapter that comes on at 400 ms is seen
     * at the check near 450 ms. The final state is returned after the loop.
     */
    private boolean waitForBluetooth() {
        // make sure bluetooth enable
        long startWaitBluetooth = System.currentTimeMillis();
        while (!bluetoothManager.isEnableBluetooth() && System.currentTimeMillis() - startWaitBluetooth < 2000) {
            publishProgress(getText(R.string.bluetooth_turn_on));
            CommonUtil.sleep(150);
        }
        return bluetoothManager.isEnableBluetooth();
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        // make sure bluetooth enable
        if (!waitForBluetooth()) {
            ZKLog.log("OneKeyOpen", "doInBackground: open bluetooth failed!");
            return false;
        }
        dateFormat.format(new Date());
        // scan
        publishProgress(getText(R.string.searching_bluetooth_devices));
        if (device == null) {
            checkDevice();
        }
        if (device == null && unpairedDevice != null) {
            // -23 asks for the PIN of the lock found nearby, then starts again with it.
            device = unpairedDevice;
            errorCode = -23;
            return false;
        }

        if (device == null) {
            ZKLog.log("OneKeyOpen", "doInBackground: null device");
            return false;
        }
        ZKLog.log("OneKeyOpen", "scan finish,mDevice = " + device);
        //找到合适的设备
        publishProgress(getText(R.string.connecting));
        // Set before the blocking connect. onPostExecute clears it on every outcome.
        bluetoothManager.setIsConnecting(true);
        if (!bluetoothManager.connectBlock(device)) {
            return false;
        }

        // bio lock business
        publishProgress(getText(R.string.verifying_password_in_progress));
        boolean succeeded = true;
        if (succeeded && device != null) {
            switch (device.getDeviceType()) {
                case BIO_LOCK:
                default:
                    succeeded = bioLockBusiness();
                    break;
            }
        }
        return succeeded;
    }

    /**
     * Blocks the worker thread in 100 ms sleeps, at most 51 of them (5100 ms counted, not
     * measured), unless the scan callback clears scanning first. Afterwards scanning is reset to
     * false.
     */
    public void checkDevice() {
        if (device == null) {
            scanning = true;
            startScan();
            long stopAt = 5100;
            long startAt = 0;
            while (scanning && startAt < stopAt) {
                startAt += 100;
                CommonUtil.sleep(100);
            }
            scanning = false;
        }
    }

    @Override
    protected void onPostExecute(Boolean result) {
        super.onPostExecute(result);
        bluetoothManager.setIsConnecting(false);
        try {
            // Assumes the context is a MainActivity. Any other context throws here, and the error
            // is only logged.
            if (MyApplication.getCurrentDevice() != null) {
                ((MainActivity) context).rebuildMenu();
            }
        } catch (Exception e) {
            ZKLog.log("OneKeyOpen", "onPostExecute: error" + e);
        }

        // Success text goes through publishTitle, so it appears as a toast instead of dialog text.
        if (result) {
            publishTitle(getText(R.string.onekey_open_successful));
        } else {
            showErrorMessage(errorCode);
        }

        // Only -23 and -21 open input dialogs. Every other failure gets just the toast above.
        if (!result && !silent) {
            switch (errorCode) {
                case -23:
                    showPinPrompt();
                    break;
                case -21:
                    // pair failed
                    showPairFailedDialog();
                    break;
            }
        }
        // Fires for every outcome, before any PIN dialog is answered.
        notifyResult(result);
    }

    @Override
    protected void onProgressUpdate(String... values) {
        super.onProgressUpdate(values);
        // Empty or null updates are ignored.
        if (values == null || values.length == 0) {
            return;
        }

        if (showTitle) {
            AppUtils.showToast(values[0]);
            showTitle = false;
        } else {
            showMessage(values[0]);
        }
    }

    public OneKeyOpenTask setSilent(boolean silent) {
        this.silent = silent;
        return this;
    }
}
