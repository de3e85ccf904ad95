package com.dranolix.android.zkbiobl.activity.biolock;

import android.content.Context;

import com.dranolix.android.zkbiobl.R;
import com.dranolix.android.zkbiobl.lock.task.DeleteUserTask;
import com.dranolix.android.zkbiobl.util.AppUtils;

/**
 * Delete-user task whose only extra work is a success or failure toast.
 */
class BooleanResultTask extends DeleteUserTask {

    final BlSettingActivity activity;

    BooleanResultTask(BlSettingActivity activity, Context context, String pin) {
        super(context, pin);
        this.activity = activity;
    }

    @Override
    protected void onPostExecute(Boolean aBoolean) {
        super.onPostExecute(aBoolean);
        // Unboxes the result, so a null Boolean throws.
        AppUtils.showToastRes(aBoolean ? R.string.setting_success: R.string.setting_fail);
    }
}
