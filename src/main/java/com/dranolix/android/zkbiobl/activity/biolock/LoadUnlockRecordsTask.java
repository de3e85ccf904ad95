/*
 * Loads unlock records for a time range given in seconds into the history screen. The activity's
 * loading indicator is shown before the query runs. Afterward, the result replaces the activity's
 * record list, is handed to its adapter, and ends the refresh.
 */
package com.dranolix.android.zkbiobl.activity.biolock;

import android.content.Context;

import com.dranolix.android.zkbiobl.entity.biolock.UnlockRecord;
import com.dranolix.android.zkbiobl.lock.task.UnlockRecordQueryTask;
import com.quanetia.android.tool.ZKLog;

import java.util.ArrayList;

class LoadUnlockRecordsTask extends UnlockRecordQueryTask {

    final BlHistoryRecordActivity activity;

    LoadUnlockRecordsTask(BlHistoryRecordActivity activity, Context context, long startSeconds, long endSeconds) {
        super(context, startSeconds, endSeconds);
        this.activity = activity;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        activity.showLoading();
    }

    @Override
    protected void onPostExecute(ArrayList<UnlockRecord> unlockRecords) {
        super.onPostExecute(unlockRecords);
        ZKLog.debug(activity.TAG, "unlockRecords size is  " + unlockRecords.size());
        // Stored on the activity before being shown, so the activity and the adapter hold the same
        // list object.
        activity.records = unlockRecords;
        activity.adapter.setItems(activity.records);
        activity.finishRefresh();
    }
}
