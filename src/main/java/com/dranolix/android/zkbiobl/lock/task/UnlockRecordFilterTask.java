/*
 * Filters a list of unlock records off the main thread by matching a space-separated keyword
 * against stored user names and pins, with a progress dialog shown while it runs. Each token
 * collects the pins of users whose name contains it, ignoring case. If the token also parses as an
 * integer, that number is collected as a pin too. Records whose pin is in the collected set are
 * returned in their original order.
 */
package com.dranolix.android.zkbiobl.lock.task;

import android.content.Context;
import android.os.AsyncTask;

import com.afollestad.materialdialogs.MaterialDialog;
import com.dranolix.android.zkbiobl.R;
import com.dranolix.android.zkbiobl.dao.BaseDao;
import com.dranolix.android.zkbiobl.entity.biolock.BlUser;
import com.dranolix.android.zkbiobl.entity.biolock.UnlockRecord;
import com.quanetia.android.dialog.ConfirmDialogs;
import com.quanetia.android.tool.ZKLog;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 在开锁记录页面中过滤开锁记录的异步任务
 */
public class UnlockRecordFilterTask extends AsyncTask<Void, Void, List<UnlockRecord>> {
    private List<UnlockRecord> records, matchedRecords;
    private Context context;
    private String keyword;
    private static final String TAG = "UnlockRecordFilterTask";
    private MaterialDialog dialog;

    public UnlockRecordFilterTask(Context context, List<UnlockRecord> records, String keyword) {
        this.context = context;
        this.records = records;
        this.keyword = keyword;
        // The dialog is shown in onPreExecute and dismissed in onPostExecute, so it stays up for
        // the whole background run.
        dialog = ConfirmDialogs.createProgressDialog(this.context, R.string.please_wait);
    }

    @Override
    protected List<UnlockRecord> doInBackground(Void... params) {
        List<Integer> list = new ArrayList<>();//收集数据库中符合keyword的用户
        BaseDao<BlUser> dao = new BaseDao<>(BlUser.class);
        List<BlUser> allUsers = dao.loadAll();
        // With no users in the database the result is null rather than an empty list, even when a
        // numeric token would match records directly.
        if (allUsers == null || allUsers.size() == 0) {
            return null;
        }
        String[] keywordArray = keyword.split(" ");//keyword根据空格进行分割
        for (String keyword : keywordArray) {
            for (BlUser blUser : allUsers) {
                if (blUser.getName().toUpperCase().contains(keyword.toUpperCase())) {
                    list.add(blUser.getPin());
                }
            }
            try {
                // A numeric token such as "12" adds pin 12 even if no user name contains it; a
                // non-numeric token only logs.
                int intKeyword = Integer.parseInt(keyword); //尝试转成整型
                list.add(intKeyword);
            } catch (Exception e) {
                ZKLog.logError(TAG, "not a integer");
            }

        }
        // Duplicate pins, e.g. one pin found by both a name match and a number match, are dropped
        // so the inner loop below checks each pin once.
        Set<Integer> set = new HashSet<>(list); //去除重复
        List<Integer> listWithoutDup = new ArrayList<>(set);
        ZKLog.debug(TAG, "listWithoutDup size is  " + listWithoutDup.size());
        matchedRecords = new ArrayList<>();
        for (UnlockRecord record : records) {
            for (Integer userPin : listWithoutDup) {
                if (userPin.intValue() == record.getPin()) {
                    matchedRecords.add(record);
                    // Stopping at the first matching pin keeps each record from being added more
                    // than once.
                    break;
                }
            }
        }
        return matchedRecords;
    }

    @Override
    protected void onPostExecute(List<UnlockRecord> unlockRecords) {
        super.onPostExecute(unlockRecords);
        dialog.dismiss();
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        dialog.show();
    }

}
