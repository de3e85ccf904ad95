package com.dranolix.android.zkbiobl.activity.biolock;

import android.content.Context;

import com.dranolix.android.zkbiobl.entity.biolock.UnlockRecord;
import com.dranolix.android.zkbiobl.lock.task.UnlockRecordFilterTask;

import java.util.List;

/**
 * Filter task whose result replaces the adapter's items; activity.records is left unchanged, so
 * the original data stays available for later filtering.
 */
class UnlockRecordLoadTask extends UnlockRecordFilterTask {
    final BlHistoryRecordActivity activity;

    UnlockRecordLoadTask(BlHistoryRecordActivity activity, Context context, List<UnlockRecord> originData, String time) {
        super(context, originData, time);
        this.activity = activity;
    }

    @Override
    protected void onPostExecute(List<UnlockRecord> unlockRecords) {
        super.onPostExecute(unlockRecords);

        activity.adapter.setItems(unlockRecords);
    }
}
