/*
 * Pushes an edited user and that user's time zone authorization to the device over the pull
 * handle, then updates the local database. Each part is written only if it differs from the cached
 * copy. The user record goes first and gets one retry unless the device returns -18; a failure
 * there ends the task before the authorization is tried. The authorization also gets one retry. A
 * progress dialog covers the run; on success the logged-in user is replaced if the edited user is
 * that user, and a toast reports the outcome.
 */
package com.dranolix.android.zkbiobl.lock.task;

import android.content.Context;
import android.os.AsyncTask;

import com.afollestad.materialdialogs.MaterialDialog;
import com.dranolix.android.zkbiobl.R;
import com.dranolix.android.zkbiobl.activity.MyApplication;
import com.dranolix.android.zkbiobl.dao.BaseDao;
import com.dranolix.android.zkbiobl.entity.biolock.BlUser;
import com.dranolix.android.zkbiobl.entity.biolock.BlUserAuthorize;
import com.dranolix.android.zkbiobl.pull.biolock.BiolockDevice;
import com.dranolix.android.zkbiobl.util.AppUtils;
import com.quanetia.android.dialog.ConfirmDialogs;
import com.quanetia.android.pullsdk.PullController;
import com.quanetia.android.tool.ZKLog;

/**
 * 用户同步任务
 */
public class UserSyncTask extends AsyncTask<Void, Void, Boolean> {
    private long pullHandle;
    private BlUser user, cacheUser;
    private BlUserAuthorize userAuthorize, cacheUserAuthorize;
    private Context context;
    private MaterialDialog materialDialog;
    private static final String TAG = "UserSyncTask";
    /**
     * Holds the last code returned by setUser. It stays 0 when the user record is not written, and
     * it selects the error toast in onPostExecute.
     */
    private int handleResult;

    public UserSyncTask(Context context, BlUser user, BlUserAuthorize userAuthorize, BlUser cacheUser, BlUserAuthorize cacheUserAuthorize) {
        this.user = user;
        this.userAuthorize = userAuthorize;
        this.cacheUser = cacheUser;
        this.cacheUserAuthorize = cacheUserAuthorize;
        // The handle is read once, at construction, so the task uses whatever handle is current
        // when it is created.
        this.pullHandle = PullController.getPullHandle();
        this.context = context;
        materialDialog = ConfirmDialogs.createProgressDialog(this.context,R.string.registering);
        handleResult = 0;
    }

    /**
     * 更新当前操作用户信息
     */
    private void checkCurrentUser() {
        ZKLog.debug(TAG,"checkCurrentUser");
        ZKLog.debug(TAG,"myapplication pin "+MyApplication.getUserPin());
        ZKLog.debug(TAG,"cache pin "+cacheUser.getPin());
        ZKLog.debug(TAG,"mUser pin "+user.getPin());
        if (MyApplication.isNotLoggedIn()){
            return;
        }
        // The check uses the cached pin, the value before editing, so a user whose pin was just
        // changed is still recognised as the logged-in one.
        if (MyApplication.getUserPin() == cacheUser.getPin().intValue()) { //是当前用户
            ZKLog.debug(TAG,"changeCurrentUser");
            MyApplication.setCurrentUser(user);
        }
    }

    private boolean writeUserToDevice(){
        handleResult = BiolockDevice.setUser(pullHandle, user);
        if (handleResult != 0){
            return false;
        }else {
            return true;
        }
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        ZKLog.debug(TAG,"mUser= "+user.toString());
        ZKLog.debug(TAG,"cacheUser= "+ cacheUser.toString());
        // The device is written first and the database second, so the local row is updated only
        // after the device accepted the record.
        if (!user.equals(cacheUser)) {
            boolean written = writeUserToDevice();
            if (!written && handleResult != -18) {
                // 失败时重试一次（-18 除外）
                written = writeUserToDevice();
            }
            if (!written){
                return false;
            }
            //最后更新数据库
            new BaseDao<>(BlUser.class).update(user);
        }

        // This step is reached only if the user part succeeded or had nothing to write.
        if (userAuthorize.getAuthorizeTimeZoneId().intValue() != cacheUserAuthorize.getAuthorizeTimeZoneId().intValue()) {
            boolean authorized = BiolockDevice.setUserAuthorize(pullHandle,user.getUID(), userAuthorize.getAuthorizeTimeZoneId().intValue());
            if (!authorized) {
                // 失败时重试一次
                authorized = BiolockDevice.setUserAuthorize(pullHandle,user.getUID(), userAuthorize.getAuthorizeTimeZoneId().intValue());
            }
            if (!authorized){
                return false;
            }
            new BaseDao<>(BlUserAuthorize.class).update(userAuthorize);
        }
        return true;

    }

    @Override
    protected void onPostExecute(Boolean aBoolean) {
        super.onPostExecute(aBoolean);
        materialDialog.dismiss();
        int resID;
        if (aBoolean){
            checkCurrentUser();
            resID = R.string.setting_success;
        }else {
          // -18 can only come from setUser. A failure of the authorization step leaves
          // handleResult at 0, so it shows the generic failure message.
          if (handleResult == -18){
              resID = R.string.error_data_invalid;
          }else {
              resID = R.string.setting_fail;
          }
        }
        AppUtils.showToastRes(resID);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        materialDialog.show();
    }
}
