/*
 * Refreshes the local user table from the device and returns the list read back from the database.
 * With append false, a non-empty device list replaces all local users; with append true, device
 * users are saved without clearing the table. Whatever the device returns, the result comes from
 * BlUserHelper.listUsers.
 */
package com.dranolix.android.zkbiobl.lock.task;

import android.content.Context;
import android.os.AsyncTask;

import com.dranolix.android.zkbiobl.dao.BaseDao;
import com.dranolix.android.zkbiobl.dao.BlUserHelper;
import com.dranolix.android.zkbiobl.entity.biolock.BlUser;
import com.dranolix.android.zkbiobl.pull.biolock.BiolockDevice;
import com.quanetia.android.application.BaseApplication;
import com.quanetia.android.pullsdk.PullController;
import com.quanetia.android.tool.ZKLog;

import java.util.List;

public class UserListLoadTask extends AsyncTask<Void, Void, List<BlUser>> {

    public static final String LOG_TAG = "UserListLoadTask";

    private Context appContext = BaseApplication.getContext();

    private List<BlUser> users;

    private long handle;

    private boolean append;

    public UserListLoadTask(List<BlUser> users, boolean append) {
        this.handle = PullController.getPullHandle();
        this.append = append;
        this.users = users;
    }

    @Override
    protected List<BlUser> doInBackground(Void... params) {
        List<BlUser> remoteUserArray = BiolockDevice.getUsers(handle, this.append);

        // A null or empty answer is fetched once more before giving up.
        if (remoteUserArray == null || remoteUserArray.size() == 0) {
            ZKLog.debug(LOG_TAG, "Load again");
            remoteUserArray = BiolockDevice.getUsers(handle, this.append);
        }

        if (remoteUserArray != null && remoteUserArray.size() > 0) {
            BaseDao<BlUser> userDao = new BaseDao<>(BlUser.class);
            // deleteAll runs only when the device returned users, so an empty answer keeps the
            // current local data.
            if (!this.append) {
                userDao.deleteAll();
            }
            for (BlUser remoteUser : remoteUserArray) {
                userDao.save(remoteUser);
            }
        }

        if (this.append == true) {
            if (remoteUserArray != null) {
                this.users.addAll(remoteUserArray);
            }
        } else {
            if (remoteUserArray != null && remoteUserArray.size() > 0)
                this.users = remoteUserArray;
        }
        // 从数据库加载用户列表
        this.users = BlUserHelper.listUsers(appContext);

        return this.users;
    }
}
