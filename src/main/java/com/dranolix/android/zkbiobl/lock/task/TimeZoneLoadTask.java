/*
 * Fetches one time zone by id from the device on a background thread, optionally behind a progress
 * dialog. The no-argument constructor leaves showDialog false and the dialog null, so no dialog is
 * shown.
 */
package com.dranolix.android.zkbiobl.lock.task;

import android.content.Context;
import android.os.AsyncTask;

import com.afollestad.materialdialogs.MaterialDialog;
import com.dranolix.android.zkbiobl.R;
import com.dranolix.android.zkbiobl.entity.biolock.BlTimeZone;
import com.dranolix.android.zkbiobl.pull.biolock.BiolockDevice;
import com.quanetia.android.dialog.DialogUtils;
import com.quanetia.android.pullsdk.PullController;

public class TimeZoneLoadTask extends AsyncTask<Integer, Void, BlTimeZone> {

    private boolean showDialog;

    private MaterialDialog progressDialog;

    public TimeZoneLoadTask() {

    }
    public TimeZoneLoadTask(Context context, boolean showDialog) {
        this.showDialog = showDialog;
        if (showDialog) {
            this.progressDialog = DialogUtils.createProgressDialog(context, R.string.loading);
        }
    }

    @Override
    protected BlTimeZone doInBackground(final Integer... arg) {
        long handle = PullController.getPullHandle();
        // execute must be given at least one id; only the first is used, and the handle is read
        // when the task runs rather than at construction.
        return BiolockDevice.getTimeZone(handle, arg[0]);
    }

    @Override
    protected void onPostExecute(BlTimeZone result) {
        if (showDialog && progressDialog != null) {
            progressDialog.dismiss();
        }
        super.onPostExecute(result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if (showDialog && progressDialog != null) {
            progressDialog.show();
        }
    }
}
