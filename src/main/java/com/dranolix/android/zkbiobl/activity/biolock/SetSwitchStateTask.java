/*
 * Sends a new state for a setting. When the reply parses as a non-negative integer, the activity's
 * enable switch moves to the requested state; otherwise the switch is left as it was.
 */
package com.dranolix.android.zkbiobl.activity.biolock;

import android.content.Context;
import android.text.TextUtils;

import com.quanetia.android.tool.ZKLog;
import com.dranolix.android.zkbiobl.onekey.DataFetchTask;

class SetSwitchStateTask extends DataFetchTask {
    final BlSettingActivity activity;
    final String targetState;

    SetSwitchStateTask(BlSettingActivity activity, Context context, String param, boolean read, String targetState) {
        super(context, param, read);
        this.activity = activity;
        this.targetState = targetState;
    }

    @Override
    protected void onPostExecute(String reply) {
        super.onPostExecute(reply);

        ZKLog.debug(BlSettingActivity.TAG, "setNorOpenState = " + reply);
        if (activity.enableSwitch != null) {
            if (!TextUtils.isEmpty(reply) && Integer.valueOf(reply) >= 0) {
                // The switch follows the requested value, not the reply: targetState "1" turns it
                // on, and any other value turns it off.
                activity.enableSwitch.setSwitchState(targetState.equals("1"));
            }
        }
    }
}
