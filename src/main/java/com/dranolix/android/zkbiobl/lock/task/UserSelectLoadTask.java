/*
 * Builds the list that pairs each local user with its time-zone authorization, sorted by start
 * time. Users are first synced from the device once, guarded by GlobalFlags.usersSynced.
 * Authorizations come from the device while the static BlTimeZoneActivity.firstEnter flag is set
 * and from the local database afterwards; a device pull is saved locally and clears the flag.
 * Users are matched to authorizations through a map keyed by pin.
 */
package com.dranolix.android.zkbiobl.lock.task;

import android.content.Context;
import android.os.AsyncTask;

import com.dranolix.android.zkbiobl.activity.biolock.BlTimeZoneActivity;
import com.dranolix.android.zkbiobl.dao.BaseDao;
import com.dranolix.android.zkbiobl.entity.biolock.BlUser;
import com.dranolix.android.zkbiobl.entity.biolock.BlUserAuthorize;
import com.dranolix.android.zkbiobl.entity.biolock.UserSelect;
import com.dranolix.android.zkbiobl.pull.biolock.BiolockDevice;
import com.dranolix.android.zkbiobl.util.GlobalFlags;
import com.quanetia.android.pullsdk.PullController;
import com.quanetia.android.tool.ZKLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserSelectLoadTask extends AsyncTask<Void, Void, List<UserSelect>> {

    private static final String LOG_TAG = "UserSelectLoadTask";

    private Context context;

    public UserSelectLoadTask(Context context) {
        this.context = context;
    }

    @Override
    protected List<UserSelect> doInBackground(Void... params) {
        List<UserSelect> result = new ArrayList<UserSelect>();

        BaseDao<BlUser> userDao = new BaseDao<BlUser>(BlUser.class);
        BaseDao<BlUserAuthorize> userAuthorizeDao = new BaseDao<BlUserAuthorize>(
                BlUserAuthorize.class);

        // Same once-per-session user sync as in UnlockRecordQueryTask, sharing GlobalFlags.usersSynced.
        if (!GlobalFlags.usersSynced) {
            List<BlUser> remoteUserArray = BiolockDevice.getUsers(PullController.getPullHandle(), false);

            if (remoteUserArray == null || remoteUserArray.size() == 0) {
                remoteUserArray = BiolockDevice.getUsers(PullController.getPullHandle(), false);
            }

            if (remoteUserArray != null && remoteUserArray.size() > 0) {
                for (BlUser remoteUser : remoteUserArray) {
                    userDao.save(remoteUser);
                }
                GlobalFlags.usersSynced = true;
            }
        }

        List<BlUserAuthorize> authorizes;
        // on first entry, pull the authorizations from the device
        if (BlTimeZoneActivity.firstEnter) {
            authorizes = BiolockDevice.getUserAuthorizes(PullController.getPullHandle());
            ZKLog.debug(LOG_TAG, "first pull data" + authorizes);
            // Only a null answer is retried; an empty list counts as success.
            if (authorizes == null) {
                authorizes = BiolockDevice.getUserAuthorizes(PullController.getPullHandle());
                ZKLog.debug(LOG_TAG, "second pull data " + authorizes);
            }
        } else {
            authorizes = userAuthorizeDao.loadAll();
        }
        // A null list returns an empty result and leaves firstEnter set, so the next call pulls
        // from the device again.
        if(authorizes != null) {

            if (BlTimeZoneActivity.firstEnter) {
                for (BlUserAuthorize authorize : authorizes) {
                    userAuthorizeDao.save(authorize);
                }
                // Cleared only after a device pull was saved, so later calls read the local table
                // instead.
                BlTimeZoneActivity.firstEnter = false;
            }

            List<BlUser> localUsers = userDao.loadAll();

            // If two authorizations share a pin, the later one wins.
            Map<Long, BlUserAuthorize> authorizeMap = new HashMap<Long, BlUserAuthorize>();

            for (BlUserAuthorize authorize: authorizes) {
                authorizeMap.put(authorize.getPin(), authorize);
            }

            if (localUsers != null && localUsers.size() > 0) {
                for (BlUser localUser : localUsers) {
                    // A user with no authorization under its UID gets UserSelect(0, user) and
                    // still appears in the list.
                    if (authorizeMap.get(localUser.getUID()) != null) {
                        result.add(new UserSelect(authorizeMap.get(localUser.getUID()), localUser));
                    } else {
                        result.add(new UserSelect(0, localUser));
                    }
                }
            }
            // Sorting uses UserSelectComparator; equal start times keep their database order
            // because Collections.sort is stable.
            if (result.size() > 1) {
                Collections.sort(result, new UserSelectComparator(this));
            }
            ZKLog.debug(LOG_TAG, "mResultList size is " + result.size() + " mResultList " + result.toString());
        }
        return result;
    }
}
