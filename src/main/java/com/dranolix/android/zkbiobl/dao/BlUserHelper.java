package com.dranolix.android.zkbiobl.dao;

import android.content.Context;

import com.dranolix.android.zkbiobl.database.biolock.BlUserDao;
import com.dranolix.android.zkbiobl.entity.biolock.BlUser;
import com.quanetia.android.tool.ZKLog;

import de.greenrobot.dao.query.QueryBuilder;

import java.util.List;

public class BlUserHelper {

    /**
     * Get all user list
     * @return users in ascending sort order
     */
    public static List<BlUser> listUsers(Context context) {
        // A fresh BaseDao is taken per call so the query runs against the session of the most
        // recently opened device.
        BaseDao<BlUser> userDao = new BaseDao<>(BlUser.class);
        QueryBuilder<BlUser> builder = userDao.getDao().queryBuilder()
                .orderAsc(BlUserDao.Properties.Name);
        return builder.build().list();
    }

    /**
     * Determine whether a user exists
     * @param pin user pin
     * @return true- exist, false not exists
     */
    public static boolean hasUser(Context context, int pin) {
        BaseDao<BlUser> userDao = new BaseDao<>(BlUser.class);
        // Counts matching rows rather than loading them; duplicate pins still give true, and zero
        // rows gives false.
        long data = userDao.getDao().queryBuilder()
                .where(BlUserDao.Properties.Pin.eq(pin))
                .count();
        // The debug tag differs from the class name, so filter logs by this tag.
        ZKLog.debug("BioLockDaoHelp", "data count is "+data);
        return data > 0L;
    }

}
