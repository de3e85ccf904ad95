/*
 * Wraps AsyncTask with a "waiting" progress dialog that is built at construction, shown in
 * onPreExecute and dismissed in onPostExecute, with both steps skipped when dialogEnabled is
 * false. Subclasses must supply doInBackground and can change the dialog text through showMessage
 * or showMessageRes while the task runs. getText resolves string resources against the context
 * given at construction.
 */
package com.dranolix.android.zkbiobl.onekey;

import android.content.Context;
import android.os.AsyncTask;

import com.afollestad.materialdialogs.MaterialDialog;
import com.dranolix.android.zkbiobl.R;
import com.dranolix.android.zkbiobl.activity.MyApplication;
import com.quanetia.android.bluetooth.device.ZKBluetoothDevice;
import com.quanetia.android.pullsdk.PullController;
import com.quanetia.android.pullsdk.PullHelper;
import com.quanetia.android.tool.ZKLog;
import com.quanetia.android.dialog.ConfirmDialogs;

public class BaseAsyncTask<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {

    private MaterialDialog dialog;

    private Context context;

    private long pullHandle;


    /**
     * Read both in onPreExecute and in onPostExecute, so set it before execute() for the show and
     * the dismiss to see the same value.
     */
    private boolean dialogEnabled = true;

    public BaseAsyncTask(Context context) {
        this.context = context;
        pullHandle = PullController.getPullHandle();
        dialog = ConfirmDialogs.createProgressDialog(this.context, R.string.waiting);
    }

    private void checkPullResult() {
        if (PullHelper.getLastRet() >= 0) {
            return;
        }
        ZKBluetoothDevice currentDevice = MyApplication.getCurrentDevice();
        if (currentDevice == null) {
            return;
        }
        switch (currentDevice.getDeviceType()) {
            case BIO_LOCK:
            default:
                break;
        }
    }

    public String getText(int idResId) {
        return context.getString(idResId);
    }

    /**
     * The base version throws AbstractMethodError, so a subclass that does not override it fails
     * on the background thread.
     */
    protected Result doInBackground(Params... params) {
        throw new AbstractMethodError();
    }

    public void showMessage(String message) {
        dialog.setContent(message);
    }

    public void setDialogEnabled(boolean dialogEnabled) {
        this.dialogEnabled = dialogEnabled;
    }

    public void showMessageRes(int stringId) {
        dialog.setContent(stringId);
    }

    @Override
    protected void onPostExecute(Result s) {
        super.onPostExecute(s);
        // Any exception from dismissing is logged rather than thrown out of the UI-thread
        // callback, so checkPullResult still runs.
        try {
            if (dialogEnabled && dialog.isShowing()) {
                dialog.dismiss();
            }
        } catch (Exception e) {
            ZKLog.logException("BaseAsyncTask", "onPostExecute: dismiss Dialog", e);
        }
        checkPullResult();
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // An exception from showing is logged and the task goes on without a visible dialog.
        try {
            if (dialogEnabled) {
                dialog.show();
            }

        } catch (Exception e) {
            ZKLog.logException("BaseAsyncTask", "onPreExecute: show Dialog", e);
        }
    }
}
