/*
 * Uploads three time periods and the pending per-user time zone assignments to a lock device on a
 * background thread, and reports overall success as the task result. The periods are sent first,
 * converted from "HH:mm" strings to HHmm integers. Each pair in the user-to-time-zone map that
 * BlTimeZoneActivity shares is sent next. Only when every call succeeds are the stored
 * BlUserAuthorize rows deleted, the map emptied and the activity's firstEnter flag set.
 */
package com.dranolix.android.zkbiobl.lock.task;

import android.content.Context;
import android.os.AsyncTask;

import com.dranolix.android.zkbiobl.activity.biolock.BlTimeZoneActivity;
import com.dranolix.android.zkbiobl.dao.BaseDao;
import com.dranolix.android.zkbiobl.entity.biolock.BlUserAuthorize;
import com.dranolix.android.zkbiobl.entity.biolock.TimeZoneSelect;
import com.dranolix.android.zkbiobl.pull.biolock.BiolockDevice;
import com.dranolix.android.zkbiobl.util.AppUtils;
import com.quanetia.android.tool.ZKLog;

import java.util.Map;
import java.util.Set;

/**
 * 上传时间段及用户授权的异步任务
 */
public class AuthorizeUploadTask extends AsyncTask<Void, Void, Boolean> {
    private Context context;
    private long deviceHandle;
    private TimeZoneSelect timeZone;
    private String[] startTimes, endTimes;
    private static String TAG = "AuthorizeUploadTask";

    public AuthorizeUploadTask(Context context, long deviceHandle, TimeZoneSelect timeZone, String[] startTimes, String[] endTimes) {
        this.context = context;
        this.deviceHandle = deviceHandle;
        this.timeZone = timeZone;
        this.startTimes = startTimes;
        this.endTimes = endTimes;
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        ZKLog.debug(TAG,"-------- start upload -------");
        // If either array is null, the task returns false before anything is sent. Otherwise both
        // arrays are read at indexes 0 to 2, so each must hold at least three entries.
        if (startTimes == null || endTimes == null) {
            return false;
        }
        // parseHhmm turns each entry into hh*100+mm, e.g. "08:30" becomes 830; an empty or
        // malformed time becomes 0.
        int[] startTimeArray = {AppUtils.parseHhmm(startTimes[0]), AppUtils.parseHhmm(startTimes[1]), AppUtils.parseHhmm(startTimes[2]),};
        int[] endTimeArray = {AppUtils.parseHhmm(endTimes[0]), AppUtils.parseHhmm(endTimes[1]), AppUtils.parseHhmm(endTimes[2]),};
        
        //上传timezone
        boolean uploadTimeZoneSuccess = BiolockDevice.setTimeZone(deviceHandle, startTimeArray, endTimeArray, timeZone);
        //上传userAuthorize
        boolean uploadUserAuthorizeSuccess = true;
        // Reads the shared timeZoneIdByUid map of the activity; keys are user ids and values
        // time zone ids.
        Set<Map.Entry<Long, Integer>> entrySet = BlTimeZoneActivity.timeZoneIdByUid.entrySet();
        for (Map.Entry<Long,Integer> entry : entrySet){
            // The call sits on its own line so every entry is sent even after an earlier failure;
            // folding it into the && below would short-circuit and skip the remaining entries.
            boolean result = BiolockDevice.setUserAuthorize(deviceHandle, entry.getKey(), entry.getValue());
            uploadUserAuthorizeSuccess = uploadUserAuthorizeSuccess && result;
            ZKLog.debug(TAG," uploading UserAuthorize pin " + entry.getKey() + " timezoneId "+entry.getValue()+" result is "+result);
        }
        ZKLog.debug(TAG,"-------- end upload ------- ");
        //上传成功 清空数据库，清除map存储的userId TimezoneId对应记录
        if (uploadTimeZoneSuccess && uploadUserAuthorizeSuccess){
            new BaseDao<>(BlUserAuthorize.class).deleteAll();
            ZKLog.debug(TAG,"------All upload success , clear database -------");
            BlTimeZoneActivity.timeZoneIdByUid.clear();
            // the local table is gone, so the next load pulls the authorizations from the device
            BlTimeZoneActivity.firstEnter = true;
        }
        return uploadTimeZoneSuccess && uploadUserAuthorizeSuccess;
    }
}
