/*
 * Loads unlock records for a time range: it sets the device's log interval, reads the
 * transactions, makes sure local users have been synced once, and pairs each transaction with the
 * local user whose key matches its pin. The shared GlobalFlags.usersSynced flag limits the user
 * sync to the first successful pull. The returned list is never null.
 */
package com.dranolix.android.zkbiobl.lock.task;

import android.content.Context;
import android.os.AsyncTask;

import com.dranolix.android.zkbiobl.dao.BaseDao;
import com.dranolix.android.zkbiobl.entity.biolock.BlTransaction;
import com.dranolix.android.zkbiobl.entity.biolock.BlUser;
import com.dranolix.android.zkbiobl.entity.biolock.UnlockRecord;
import com.dranolix.android.zkbiobl.pull.biolock.BiolockDevice;
import com.dranolix.android.zkbiobl.util.GlobalFlags;
import com.quanetia.android.pullsdk.PullController;
import com.quanetia.android.tool.ZKLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 解锁记录加载
 */

public class UnlockRecordQueryTask extends
        AsyncTask<Void, Void, ArrayList<UnlockRecord>> {

    private static final String LOG_TAG = "UnlockRecordQueryTask";

    private List<BlTransaction> transactions;
    private long handle;
    private Context context;
    private long startTime;
    private long endTime;

    public UnlockRecordQueryTask(Context context, long startTime, long endTime) {
        this.context = context;
        this.handle = PullController.getPullHandle();
        this.startTime = startTime;
        this.endTime = endTime;
    }

    @Override
    protected ArrayList<UnlockRecord> doInBackground(Void... params) {

        // A failed interval setting is retried once; the transactions are read whatever the second
        // call returns.
        boolean set = BiolockDevice.setLogTimeInterval(handle, startTime, endTime);

        if (!set) {
            BiolockDevice.setLogTimeInterval(handle, startTime, endTime);
        }

        this.transactions = BiolockDevice.getTransactions(handle);

        if (transactions == null) {
            transactions = BiolockDevice.getTransactions(handle);
        }

        ArrayList<UnlockRecord> result = new ArrayList<UnlockRecord>();

        // Two null reads give an empty list rather than null.
        if (transactions == null) {
            ZKLog.debug(LOG_TAG, "nullRecordData");
            return result;
        }

        BaseDao<BlUser> userDao = new BaseDao<BlUser>(BlUser.class);

        // The flag is set only when the device returned at least one user, so an empty answer lets
        // the next query try again.
        if (!GlobalFlags.usersSynced) {

            List<BlUser> remoteUsers = BiolockDevice.getUsers(handle,
                    false);

            if (remoteUsers == null || remoteUsers.size() == 0) {
                remoteUsers = BiolockDevice.getUsers(handle, false);
            }

            if (remoteUsers != null && remoteUsers.size() > 0) {
                for (BlUser user: remoteUsers) {
                    userDao.save(user);
                }
                GlobalFlags.usersSynced = true;
            }
        }

        for (BlTransaction transaction: transactions) {
            // Transactions whose pin has no local user are dropped from the result.
            BlUser user = userDao.load(transaction.getPin());
            if (user != null) {
                result.add(new UnlockRecord(transaction, user));
            }
        }

        // Reverses device order, e.g. transactions t1, t2, t3 become records for t3, t2, t1.
        Collections.reverse(result);

        return result;
    }
}
