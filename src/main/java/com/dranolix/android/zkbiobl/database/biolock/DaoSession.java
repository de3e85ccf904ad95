/*
 * Holds one instance of each of the five Bl DAOs for a single session over the database passed in.
 * The constructor copies every DAO's config from the master's map and sets the requested identity
 * scope on the copy. It then builds each DAO on that copy and registers it under its entity class.
 * Each session therefore keeps its own entity cache, separate from other sessions on the same
 * database.
 */
package com.dranolix.android.zkbiobl.database.biolock;

import android.database.sqlite.SQLiteDatabase;

import com.dranolix.android.zkbiobl.entity.biolock.BlHoliday;
import com.dranolix.android.zkbiobl.entity.biolock.BlTimeZone;
import com.dranolix.android.zkbiobl.entity.biolock.BlTransaction;
import com.dranolix.android.zkbiobl.entity.biolock.BlUser;
import com.dranolix.android.zkbiobl.entity.biolock.BlUserAuthorize;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Map;

public class DaoSession extends AbstractDaoSession {

    private final DaoConfig blUserConfig;
    private final DaoConfig blHolidayConfig;
    private final DaoConfig blTimeZoneConfig;
    private final DaoConfig blTransactionConfig;
    private final DaoConfig blUserAuthorizeConfig;

    private final BlUserDao blUserDao;
    private final BlHolidayDao blHolidayDao;
    private final BlTimeZoneDao blTimeZoneDao;
    private final BlTransactionDao blTransactionDao;
    private final BlUserAuthorizeDao blUserAuthorizeDao;

    public DaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // The config is cloned so that the identity scope set up next belongs to this session
        // alone; a class missing from daoConfigMap makes get return null and clone throw.
        blUserConfig = daoConfigMap.get(BlUserDao.class).clone();
        // type decides the caching, e.g. IdentityScopeType.Session creates a per-session cache,
        // while None disables caching.
        blUserConfig.initIdentityScope(type);

        blHolidayConfig = daoConfigMap.get(BlHolidayDao.class).clone();
        blHolidayConfig.initIdentityScope(type);

        blTimeZoneConfig = daoConfigMap.get(BlTimeZoneDao.class).clone();
        blTimeZoneConfig.initIdentityScope(type);

        blTransactionConfig = daoConfigMap.get(BlTransactionDao.class).clone();
        blTransactionConfig.initIdentityScope(type);

        blUserAuthorizeConfig = daoConfigMap.get(BlUserAuthorizeDao.class).clone();
        blUserAuthorizeConfig.initIdentityScope(type);

        // Each DAO receives the session-local config and this session, so its reads and writes
        // share the session's cache.
        blUserDao = new BlUserDao(blUserConfig, this);
        blHolidayDao = new BlHolidayDao(blHolidayConfig, this);
        blTimeZoneDao = new BlTimeZoneDao(blTimeZoneConfig, this);
        blTransactionDao = new BlTransactionDao(blTransactionConfig, this);
        blUserAuthorizeDao = new BlUserAuthorizeDao(blUserAuthorizeConfig, this);

        // Registration maps the entity class to its DAO, so the base session's generic methods,
        // given a BlUser, use blUserDao.
        registerDao(BlUser.class, blUserDao);
        registerDao(BlHoliday.class, blHolidayDao);
        registerDao(BlTimeZone.class, blTimeZoneDao);
        registerDao(BlTransaction.class, blTransactionDao);
        registerDao(BlUserAuthorize.class, blUserAuthorizeDao);
    }

}
