/*
 * Reads or writes one device parameter through the pull handle on a background thread, with a
 * waiting dialog shown from onPreExecute to onPostExecute. The read flag set at construction
 * chooses the call, and both branches yield a String. This class itself does nothing with the
 * result.
 */
package com.dranolix.android.zkbiobl.onekey;

import android.content.Context;
import android.os.AsyncTask;

import com.afollestad.materialdialogs.MaterialDialog;
import com.dranolix.android.zkbiobl.R;
import com.dranolix.android.zkbiobl.pull.biolock.BiolockDevice;
import com.quanetia.android.dialog.ConfirmDialogs;
import com.quanetia.android.pullsdk.PullController;

public class DataFetchTask extends AsyncTask<Void, Void, String> {

    private String param;
    private MaterialDialog dialog;
    private boolean read;

    public DataFetchTask(Context context, String param, boolean read) {
        this.param = param;
        this.read = read;
        dialog = ConfirmDialogs.createProgressDialog(context, R.string.waiting);
    }

    @Override
    protected String doInBackground(Void... voids) {
        long pullHandle = PullController.getPullHandle();
        // When reading, the parameter is read and returned; otherwise it is written and the
        // numeric result is returned as text.
        if (read) {
            return BiolockDevice.getDeviceParam(pullHandle, param);
        } else {
            return String.valueOf(BiolockDevice.setDeviceParam(pullHandle, param));
        }
    }

    @Override
    protected void onPostExecute(String s) {
        super.onPostExecute(s);
        // Dismisses on every outcome, without looking at the returned text.
        dialog.dismiss();
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        dialog.show();
    }
}
