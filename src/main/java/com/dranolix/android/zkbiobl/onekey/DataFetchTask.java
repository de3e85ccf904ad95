package com.dranolix.android.zkbiobl.onekey;

import android.content.Context;
import android.os.AsyncTask;

import com.afollestad.materialdialogs.MaterialDialog;
import com.dranolix.android.zkbiobl.R;
import com.dranolix.android.zkbiobl.pull.biolock.BiolockDevice;
import com.quanetia.android.dialog.ConfirmDialogs;
import com.quanetia.android.pullsdk.PullController;

/**
 * Runs a device parameter call on the current pull handle behind a progress dialog.
 */
public class DataFetchTask extends AsyncTask<Void, Void, String> {

    private String pin;
    private MaterialDialog dialog;
    private boolean binaryMode;

    public DataFetchTask(Context context, String pin, boolean binaryMode) {
        this.pin = pin;
        this.binaryMode = binaryMode;
        dialog = ConfirmDialogs.createProgressDialog(context, R.string.waiting);
    }

    @Override
    protected String doInBackground(Void... voids) {
        long phl = PullController.getPullHandle();
        // In binary mode the parameter is read and returned; otherwise it is written and the
        // numeric result is returned as text.
        if (binaryMode) {
            return BiolockDevice.getDeviceParam(phl, pin);
        } else {
            return String.valueOf(BiolockDevice.setDeviceParam(phl, pin));
        }
    }

    @Override
    protected void onPostExecute(String s) {
        super.onPostExecute(s);
        // The result is not delivered anywhere here; callers must override onPostExecute to use
        // it.
        dialog.dismiss();
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        dialog.show();
    }
}
