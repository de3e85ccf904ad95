/*
 * Deletes one user from the lock through the pull handle captured at construction, then from the
 * local database, while a progress dialog is shown from onPreExecute until onPostExecute. The
 * device call is tried a second time if the first fails.
 */
package com.dranolix.android.zkbiobl.lock.task;

import android.content.Context;
import android.os.AsyncTask;

import com.afollestad.materialdialogs.MaterialDialog;
import com.dranolix.android.zkbiobl.R;
import com.dranolix.android.zkbiobl.dao.BaseDao;
import com.dranolix.android.zkbiobl.entity.biolock.BlUser;
import com.dranolix.android.zkbiobl.pull.biolock.BiolockDevice;
import com.quanetia.android.dialog.DialogUtils;
import com.quanetia.android.pullsdk.PullController;

public class DeleteUserTask extends AsyncTask<Void, Void, Boolean> {

    private Context context;
    private MaterialDialog progressDialog;
    private long handle;
    private BlUser user;

    public DeleteUserTask(Context context, BlUser user) {
        this.context = context;
        this.user = user;
        this.progressDialog = DialogUtils.createProgressDialog(this.context,
                R.string.operate_busy);
        this.handle = PullController.getPullHandle();
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        boolean result = BiolockDevice.deleteUser(this.handle, user);

        if (!result) {
            result = BiolockDevice.deleteUser(this.handle, user);
        }
        // The local row is removed only after the device delete succeeds, so a failed delete keeps
        // the local row.
        if (result) {
            BaseDao<BlUser> userDao = new BaseDao<BlUser>(BlUser.class);
            userDao.delete(user);
        }
        return result;
    }

    @Override
    protected void onPostExecute(Boolean result) {

        super.onPostExecute(result);

        progressDialog.dismiss();
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        progressDialog.show();
    }
}
