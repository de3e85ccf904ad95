/*
 * Runs the inherited super-password task and, once it finishes, picks the toast text from its
 * Boolean result.
 */
package com.dranolix.android.zkbiobl.activity.biolock;

import android.content.Context;

import com.dranolix.android.zkbiobl.R;
import com.dranolix.android.zkbiobl.lock.task.SetSuperPasswordTask;
import com.dranolix.android.zkbiobl.util.AppUtils;

/**
 * Super-password task whose only extra work is a success or failure toast.
 */
class BooleanResultTask extends SetSuperPasswordTask {

    final BlSettingActivity activity;

    BooleanResultTask(BlSettingActivity activity, Context context, String password) {
        super(context, password);
        this.activity = activity;
    }

    @Override
    protected void onPostExecute(Boolean aBoolean) {
        // The parent's completion step runs before the toast is chosen, so any work it does comes
        // first.
        super.onPostExecute(aBoolean);
        AppUtils.showToastRes(aBoolean ? R.string.setting_success: R.string.setting_fail);
    }
}
