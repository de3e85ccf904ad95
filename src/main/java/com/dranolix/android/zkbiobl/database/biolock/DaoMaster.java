/*
 * Ties the five Bl DAOs into one greenDAO schema at version 3. createAllTables and dropAllTables
 * call each DAO's static table method in turn. OpenHelper builds the tables when Android first
 * creates the database file, and DevOpenHelper handles a version change by dropping and recreating
 * all of them. The DaoMaster constructor registers each DAO class so that newSession can hand
 * their configs to a DaoSession.
 */
package com.dranolix.android.zkbiobl.database.biolock;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import de.greenrobot.dao.AbstractDaoMaster;
import de.greenrobot.dao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 3): knows all DAOs.
*/
public class DaoMaster extends AbstractDaoMaster {
    /**
     * SQLiteOpenHelper compares this with the version stored in the database file and calls
     * onUpgrade when it is higher, so changing any table's columns calls for raising it.
     */
    public static final int SCHEMA_VERSION = 3;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(SQLiteDatabase db, boolean ifNotExists) {
        BlUserDao.createTable(db, ifNotExists);
        BlHolidayDao.createTable(db, ifNotExists);
        BlTimeZoneDao.createTable(db, ifNotExists);
        BlTransactionDao.createTable(db, ifNotExists);
        BlUserAuthorizeDao.createTable(db, ifNotExists);
    }
    
    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(SQLiteDatabase db, boolean ifExists) {
        BlUserDao.dropTable(db, ifExists);
        BlHolidayDao.dropTable(db, ifExists);
        BlTimeZoneDao.dropTable(db, ifExists);
        BlTransactionDao.dropTable(db, ifExists);
        BlUserAuthorizeDao.dropTable(db, ifExists);
    }
    
    /**
     * Left abstract because SQLiteOpenHelper requires onUpgrade, which subclasses such as
     * DevOpenHelper supply.
     */
    public static abstract class OpenHelper extends SQLiteOpenHelper {

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // false is used because onCreate runs only for a new, empty database, where none of
            // the tables can exist yet.
            createAllTables(db, false);
        }
    }
    
    /** Drops all tables on upgrade. */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // Deletes every stored row in all five tables before rebuilding them; true keeps the
            // drop from failing on a table that is not there.
            dropAllTables(db, true);
            onCreate(db);
        }
    }

    public DaoMaster(SQLiteDatabase db) {
        super(db, SCHEMA_VERSION);
        // Each registration adds a DaoConfig for that DAO to daoConfigMap, which the DaoSession
        // constructor reads by class.
        registerDaoClass(BlUserDao.class);
        registerDaoClass(BlHolidayDao.class);
        registerDaoClass(BlTimeZoneDao.class);
        registerDaoClass(BlTransactionDao.class);
        registerDaoClass(BlUserAuthorizeDao.class);
    }
    
    @Override
    public DaoSession newSession() {
        // Session scope gives each session an identity cache, so loading the same key twice in one
        // session can return the same object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }
    
    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }
    
}
