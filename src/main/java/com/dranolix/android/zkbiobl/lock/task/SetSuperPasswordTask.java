package com.dranolix.android.zkbiobl.lock.task;

import android.content.Context;
import android.os.AsyncTask;

import com.afollestad.materialdialogs.MaterialDialog;
import com.quanetia.android.dialog.DialogUtils;
import com.quanetia.android.pullsdk.PullController;
import com.dranolix.android.zkbiobl.R;
import com.dranolix.android.zkbiobl.pull.biolock.BiolockDevice;

/**
 * Runs one device call on a worker thread while a busy dialog is shown, and retries once on
 * failure.
 */
public class SetSuperPasswordTask extends AsyncTask<Void, Void, Boolean> {

    private String password;
    private long handle;
    private Context context;
    private MaterialDialog progressDialog;


    public SetSuperPasswordTask(final Context context, final String password){
        // The handle is captured at construction, so a reconnect before execution leaves this task
        // holding the old handle.
        this.handle = PullController.getPullHandle();
        this.context = context;
        this.password = password;
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        // At most two calls, both with the same handle and password.
        boolean result = BiolockDevice.setSuperPassword(handle, password);
        if(!result){
            result = BiolockDevice.setSuperPassword(handle, password);
        }
        return result;
    }

    @Override
    protected void onPostExecute(Boolean b) {
        // Dismissed whatever the result; the result goes only to super.
        super.onPostExecute(b);
        // progressDialog is created in onPreExecute, so the task must be started through execute
        // for this to be non-null.
        progressDialog.dismiss();
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        progressDialog = DialogUtils.createProgressDialog(context, R.string.operate_busy);
        progressDialog.show();
    }
}
