/*
 * Filters a given list of unlock records by a keyword in the inherited task and, when done, shows
 * the result through the history screen's adapter.
 */
package com.dranolix.android.zkbiobl.activity.biolock;

import android.content.Context;

import com.dranolix.android.zkbiobl.entity.biolock.UnlockRecord;
import com.dranolix.android.zkbiobl.lock.task.UnlockRecordFilterTask;

import java.util.List;

class UnlockRecordSearchTask extends UnlockRecordFilterTask {
    final BlHistoryRecordActivity activity;

    UnlockRecordSearchTask(BlHistoryRecordActivity activity, Context context, List<UnlockRecord> records, String keyword) {
        super(context, records, keyword);
        this.activity = activity;
    }

    @Override
    protected void onPostExecute(List<UnlockRecord> unlockRecords) {
        super.onPostExecute(unlockRecords);

        // Only the adapter changes here; the activity's stored record list keeps its full
        // contents.
        activity.adapter.setItems(unlockRecords);
    }
}
