/*
 * Sends an open-door command through the current pull handle and shows a toast for the outcome.
 * doInBackground refuses outside extended mode, tries the command, and repeats it once unless the
 * status was -33; onPostExecute maps the final status to a message.
 */
package com.dranolix.android.zkbiobl.lock.task;

import android.content.Context;

import com.quanetia.android.pullsdk.PullController;
import com.dranolix.android.zkbiobl.R;
import com.dranolix.android.zkbiobl.onekey.BaseAsyncTask;
import com.dranolix.android.zkbiobl.pull.biolock.BiolockDevice;
import com.dranolix.android.zkbiobl.util.AccessModeUtils;
import com.dranolix.android.zkbiobl.util.AppUtils;

public class OpenDoorTask extends BaseAsyncTask<Void, Void, Boolean> {

    private long handle;

    /**
     * Set to -66 locally when the mode check fails; every other value comes from
     * BiolockDevice.openDoor.
     */
    private int statusCode;


    public OpenDoorTask(Context context) {
        super(context);
        this.handle = PullController.getPullHandle();
        this.showMessageRes(R.string.getting_data);
    }

    private boolean tryOpenDoor() {
        statusCode = BiolockDevice.openDoor(this.handle);
        // 0 means success; any other code is kept in statusCode for onPostExecute.
        return this.statusCode == 0;
    }

    @Override
    protected Boolean doInBackground(Void... params) {

        if (!AccessModeUtils.isExtendedMode()) {
            this.statusCode = -66;
            return false;
        }

        boolean succeeded = tryOpenDoor();

        // A -33 status is not repeated; onPostExecute reports it as biolock_not_found.
        if (!succeeded && this.statusCode != -33) {
            succeeded = tryOpenDoor();
        }

        return succeeded;
    }

    @Override
    protected void onPostExecute(Boolean result) {

        super.onPostExecute(result);

        // Success wins; otherwise -66 and -33 get their own messages and any other status the
        // generic failure.
        int msgId;
        if (result) {
            msgId = R.string.open_success;
        } else if (this.statusCode == -66) {
            msgId = R.string.reg_auth_fail;
        } else if (this.statusCode == -33) {
            msgId = R.string.biolock_not_found;
        } else {
            msgId = R.string.operate_failure;
        }

        AppUtils.showToastRes(msgId);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

}
