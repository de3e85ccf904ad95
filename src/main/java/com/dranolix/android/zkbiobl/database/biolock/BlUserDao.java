/*
 * Maps BlUser objects to the eleven-column BL_USER table for the greenDAO base class. createTable
 * and dropTable manage the table, readEntity builds or refills an entity from a cursor row, and
 * bindValues fills a prepared statement from an entity. Numeric fields use INTEGER columns with
 * getLong or getInt and bindLong, and PassWord, Name and Mark use TEXT columns with getString and
 * bindString. UID is the key, the other columns are plain values, and all four places that list
 * the columns must keep the same order.
 */
package com.dranolix.android.zkbiobl.database.biolock;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.dranolix.android.zkbiobl.entity.biolock.BlUser;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "BL_USER".
*/
public class BlUserDao extends AbstractDao<BlUser, Long> {

    /**
     * Must match the quoted name in createTable and dropTable.
     */
    public static final String TABLENAME = "BL_USER";

    /**
     * Properties of entity BlUser.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * UID is the only property flagged as primary key; Pin and CardNo are ordinary columns
         * here, so nothing in this table forces them to be unique.
         */
        public final static Property UID = new Property(0, Long.class, "UID", true, "UID");
        public final static Property CardNo = new Property(1, Long.class, "CardNo", false, "CARD_NO");
        public final static Property Pin = new Property(2, Integer.class, "Pin", false, "PIN");
        public final static Property PassWord = new Property(3, String.class, "PassWord", false, "PASS_WORD");
        /**
         * The column name GROUP is an SQL keyword, usable only because every statement here
         * double-quotes it.
         */
        public final static Property Group = new Property(4, Integer.class, "Group", false, "GROUP");
        public final static Property StartTime = new Property(5, Long.class, "StartTime", false, "START_TIME");
        public final static Property EndTime = new Property(6, Long.class, "EndTime", false, "END_TIME");
        public final static Property Name = new Property(7, String.class, "Name", false, "NAME");
        public final static Property Privilege = new Property(8, Integer.class, "Privilege", false, "PRIVILEGE");
        public final static Property SuperAuthorize = new Property(9, Integer.class, "SuperAuthorize", false, "SUPER_AUTHORIZE");
        public final static Property Mark = new Property(10, String.class, "Mark", false, "MARK");
    }


    public BlUserDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // UID as INTEGER PRIMARY KEY is SQLite's rowid, so a user inserted with a null UID gets a
        // generated one.
        db.execSQL("CREATE TABLE " + constraint + "\"BL_USER\" (" + //
                "\"UID\" INTEGER PRIMARY KEY ," + // 0: UID
                "\"CARD_NO\" INTEGER," + // 1: CardNo
                "\"PIN\" INTEGER," + // 2: Pin
                "\"PASS_WORD\" TEXT," + // 3: PassWord
                "\"GROUP\" INTEGER," + // 4: Group
                "\"START_TIME\" INTEGER," + // 5: StartTime
                "\"END_TIME\" INTEGER," + // 6: EndTime
                "\"NAME\" TEXT," + // 7: Name
                "\"PRIVILEGE\" INTEGER," + // 8: Privilege
                "\"SUPER_AUTHORIZE\" INTEGER," + // 9: SuperAuthorize
                "\"MARK\" TEXT);"); // 10: Mark
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BL_USER\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    public Long getKey(BlUser entity) {
        if(entity != null) {
            return entity.getUID();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected Long updateKeyAfterInsert(BlUser entity, long rowId) {
        // Copies the generated rowid into UID, so after inserting a user whose UID was null the
        // caller can use getUID as the stored key.
        entity.setUID(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column at offset, without building the whole entity.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public BlUser readEntity(Cursor cursor, int offset) {
        // Constructor arguments follow ordinals 0 to 10; swapping two neighbours of the same type,
        // such as StartTime and EndTime, would compile and silently exchange the values.
        BlUser entity = new BlUser( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // UID
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // CardNo
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // Pin
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // PassWord
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // Group
            cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5), // StartTime
            cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6), // EndTime
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // Name
            cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8), // Privilege
            cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9), // SuperAuthorize
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10) // Mark
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, BlUser entity, int offset) {
        // Refills an existing instance with the same mapping, replacing every field, including
        // clearing fields whose column is NULL.
        entity.setUID(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCardNo(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setPin(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setPassWord(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setGroup(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setStartTime(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
        entity.setEndTime(cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6));
        entity.setName(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setPrivilege(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
        entity.setSuperAuthorize(cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9));
        entity.setMark(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
     }
    
    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, BlUser entity) {
        // Resets every parameter to NULL, so any field skipped below because it is null is written
        // as NULL on this reused statement.
        stmt.clearBindings();
 
        Long UID = entity.getUID();
        if (UID != null) {
            stmt.bindLong(1, UID);
        }
 
        Long CardNo = entity.getCardNo();
        if (CardNo != null) {
            stmt.bindLong(2, CardNo);
        }
 
        Integer Pin = entity.getPin();
        if (Pin != null) {
            stmt.bindLong(3, Pin);
        }
 
        String PassWord = entity.getPassWord();
        if (PassWord != null) {
            // Bind position 4 is ordinal 3 plus one; the same offset holds for every bind in this
            // method, e.g. Name with ordinal 7 binds at 8.
            stmt.bindString(4, PassWord);
        }
 
        Integer Group = entity.getGroup();
        if (Group != null) {
            stmt.bindLong(5, Group);
        }
 
        Long StartTime = entity.getStartTime();
        if (StartTime != null) {
            // StartTime and EndTime are stored as raw long values; this DAO does no unit
            // conversion in either direction.
            stmt.bindLong(6, StartTime);
        }
 
        Long EndTime = entity.getEndTime();
        if (EndTime != null) {
            stmt.bindLong(7, EndTime);
        }
 
        String Name = entity.getName();
        if (Name != null) {
            stmt.bindString(8, Name);
        }
 
        Integer Privilege = entity.getPrivilege();
        if (Privilege != null) {
            stmt.bindLong(9, Privilege);
        }
 
        Integer SuperAuthorize = entity.getSuperAuthorize();
        if (SuperAuthorize != null) {
            stmt.bindLong(10, SuperAuthorize);
        }
 
        String Mark = entity.getMark();
        if (Mark != null) {
            // Mark, ordinal 10, takes the last position, 11, matching the eleventh column in
            // createTable.
            stmt.bindString(11, Mark);
        }
    }

    @Override
    protected boolean isEntityUpdateable() {
        // Allows updates of stored users and the UID write-back after insert.
        return true;
    }
    
}
