/*
 * Maps BlUserAuthorize objects to the three-column BL_USER_AUTHORIZE table for the greenDAO base
 * class. Each row pairs a Pin, which is the primary key, with one time zone id and one door id, so
 * the table holds at most one such pair per Pin. The static methods create and drop the table, and
 * the instance methods convert between cursor rows, entities and statement bindings. All of them
 * use the same column order: Pin, then AuthorizeTimeZoneId, then AuthorizeDoorId.
 */
package com.dranolix.android.zkbiobl.database.biolock;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.dranolix.android.zkbiobl.entity.biolock.BlUserAuthorize;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "BL_USER_AUTHORIZE".
*/
public class BlUserAuthorizeDao extends AbstractDao<BlUserAuthorize, Long> {

    public static final String TABLENAME = "BL_USER_AUTHORIZE";

    /**
     * Properties of entity BlUserAuthorize.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Pin is the only key property here, so lookups and deletes by key go through this column.
         */
        public final static Property Pin = new Property(0, Long.class, "Pin", true, "PIN");
        public final static Property AuthorizeTimeZoneId = new Property(1, Integer.class, "AuthorizeTimeZoneId", false, "AUTHORIZE_TIME_ZONE_ID");
        public final static Property AuthorizeDoorId = new Property(2, Integer.class, "AuthorizeDoorId", false, "AUTHORIZE_DOOR_ID");
    }


    public BlUserAuthorizeDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // As INTEGER PRIMARY KEY, PIN is the rowid: a second row with the same Pin breaks the
        // uniqueness of the key, and a row inserted with a null Pin gets one chosen by SQLite.
        db.execSQL("CREATE TABLE " + constraint + "\"BL_USER_AUTHORIZE\" (" + //
                "\"PIN\" INTEGER PRIMARY KEY ," + // 0: Pin
                "\"AUTHORIZE_TIME_ZONE_ID\" INTEGER," + // 1: AuthorizeTimeZoneId
                "\"AUTHORIZE_DOOR_ID\" INTEGER);"); // 2: AuthorizeDoorId
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BL_USER_AUTHORIZE\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    public Long getKey(BlUserAuthorize entity) {
        if(entity != null) {
            return entity.getPin();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected Long updateKeyAfterInsert(BlUserAuthorize entity, long rowId) {
        // When the entity already had a Pin, SQLite uses it as the rowid, so e.g. Pin 7 returns
        // rowId 7 and stays 7; only a null Pin is actually replaced here.
        entity.setPin(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public BlUserAuthorize readEntity(Cursor cursor, int offset) {
        // A NULL time zone or door column becomes a null Integer, not 0.
        BlUserAuthorize entity = new BlUserAuthorize( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // Pin
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // AuthorizeTimeZoneId
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2) // AuthorizeDoorId
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, BlUserAuthorize entity, int offset) {
        // Refills an existing instance with the same mapping, overwriting all three fields,
        // including setting them to null for NULL columns.
        entity.setPin(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setAuthorizeTimeZoneId(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setAuthorizeDoorId(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
     }
    
    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, BlUserAuthorize entity) {
        // Clearing keeps a null field from inheriting a value bound for an earlier entity on this
        // reused statement.
        stmt.clearBindings();
 
        Long Pin = entity.getPin();
        if (Pin != null) {
            // Leaving Pin unbound when it is null is what lets SQLite generate the key on insert.
            stmt.bindLong(1, Pin);
        }
 
        Integer AuthorizeTimeZoneId = entity.getAuthorizeTimeZoneId();
        if (AuthorizeTimeZoneId != null) {
            stmt.bindLong(2, AuthorizeTimeZoneId);
        }
 
        Integer AuthorizeDoorId = entity.getAuthorizeDoorId();
        if (AuthorizeDoorId != null) {
            stmt.bindLong(3, AuthorizeDoorId);
        }
    }

    @Override
    protected boolean isEntityUpdateable() {
        // Allows updates and the key write-back in updateKeyAfterInsert.
        return true;
    }
    
}
