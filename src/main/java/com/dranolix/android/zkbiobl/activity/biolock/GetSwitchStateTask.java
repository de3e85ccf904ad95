/*
 * Fetches a value for the given parameter and sets the activity's enable switch from the reply,
 * which is read in key=value form. The switch turns on only when the part after the first '=' is
 * exactly "1".
 */
package com.dranolix.android.zkbiobl.activity.biolock;

import android.content.Context;
import android.text.TextUtils;

import com.quanetia.android.tool.ZKLog;
import com.dranolix.android.zkbiobl.onekey.DataFetchTask;

class GetSwitchStateTask extends DataFetchTask {
    final BlSettingActivity activity;

    GetSwitchStateTask(BlSettingActivity activity, Context context, String param, boolean read) {
        super(context, param, read);
        this.activity = activity;
    }

    @Override
    protected void onPostExecute(String reply) {
        super.onPostExecute(reply);
        ZKLog.debug(BlSettingActivity.TAG, "getNorOpenState = " + reply);
        if (activity.enableSwitch != null) {
            // An empty or null reply leaves the switch off, and so does a reply with no value
            // part. For example, "x=1" turns it on, while "x=0", "x=" and "x" turn it off.
            if (TextUtils.isEmpty(reply)) {
                activity.enableSwitch.setSwitchState(false);
            } else {
                String[] result = reply.split("=");
                if (result.length >= 2) {
                    activity.enableSwitch.setSwitchState(result[1].equals("1"));
                } else activity.enableSwitch.setSwitchState(false);
            }
        }
    }
}
