/*
 * Resolves one user's time zone from the device behind a progress dialog. The user's authorization
 * is fetched first, retrying once; for app versions newer than 1.0.2 the full time zone it names
 * is fetched as well, again with one retry, while older versions only wrap the authorization's
 * zone id. Any failed lookup returns new BlTimeZone(0), so the result is never null.
 */
package com.dranolix.android.zkbiobl.lock.task;

import android.content.Context;
import android.os.AsyncTask;

import com.afollestad.materialdialogs.MaterialDialog;
import com.dranolix.android.zkbiobl.R;
import com.dranolix.android.zkbiobl.activity.MyApplication;
import com.dranolix.android.zkbiobl.entity.biolock.BlTimeZone;
import com.dranolix.android.zkbiobl.entity.biolock.BlUserAuthorize;
import com.dranolix.android.zkbiobl.pull.biolock.BiolockDevice;
import com.dranolix.android.zkbiobl.util.AppUtils;
import com.quanetia.android.dialog.DialogUtils;
import com.quanetia.android.pullsdk.PullController;

public class UserTimeZoneTask extends
        AsyncTask<Void, Void, BlTimeZone> {

    /**
     * authorize and timeZone are only used inside doInBackground.
     */
    private BlUserAuthorize authorize;
    private BlTimeZone timeZone;
    private long userId;
    private long handle;
    private MaterialDialog progressDialog;

    public UserTimeZoneTask(Context context, final long userId) {
        this.handle = PullController.getPullHandle();
        this.userId = userId;
        this.progressDialog = DialogUtils.createProgressDialog(context,
                R.string.loading);
    }

    @Override
    protected BlTimeZone doInBackground(Void... arg) {

        authorize = BiolockDevice.getUserAuthorize(handle, userId);

        if (authorize == null) {
            authorize = BiolockDevice.getUserAuthorize(handle, userId);
        }

        if (authorize == null) {
            return new BlTimeZone(0);
        } else {

            if (AppUtils.isVersionNewer(MyApplication.getAppVersion(), "1.0.2")) {
                timeZone = BiolockDevice.getTimeZone(
                        PullController.getPullHandle(),
                        authorize.getAuthorizeTimeZoneId());

                if (timeZone == null) {
                    timeZone = BiolockDevice.getTimeZone(
                            PullController.getPullHandle(),
                            authorize.getAuthorizeTimeZoneId());
                }

                if (timeZone == null) {
                    return new BlTimeZone(0);
                } else {
                    return timeZone;
                }

            } else {
                // Older versions skip the second device call, so the returned object is built from
                // the zone id alone.
                return new BlTimeZone(authorize.getAuthorizeTimeZoneId());
            }
        }
    }

    @Override
    protected void onPostExecute(BlTimeZone result) {
        // The dialog is dismissed before the result is passed on to super.onPostExecute.
        progressDialog.dismiss();
        super.onPostExecute(result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        progressDialog.show();
    }
}
