/*
 * Maps BlHoliday objects to the BL_HOLIDAY table, which has an autoincrement _id key and three
 * nullable integer columns. Each Properties ordinal must match the column order in createTable. It
 * must also match the bind position in bindValues, which is the ordinal plus one, and the cursor
 * offset in the readEntity methods. greenDAO calls bindValues when writing and readEntity when
 * loading. After an insert it calls updateKeyAfterInsert to copy the new row id into the entity.
 */
package com.dranolix.android.zkbiobl.database.biolock;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.dranolix.android.zkbiobl.entity.biolock.BlHoliday;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "BL_HOLIDAY".
*/
public class BlHolidayDao extends AbstractDao<BlHoliday, Long> {

    public static final String TABLENAME = "BL_HOLIDAY";

    /**
     * Properties of entity BlHoliday.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 with the primary-key flag set; the entity field id is stored in column _id.
         */
        public final static Property id = new Property(0, Long.class, "id", true, "_id");
        public final static Property holiday = new Property(1, Integer.class, "Holiday", false, "HOLIDAY");
        public final static Property holidayType = new Property(2, Integer.class, "HolidayType", false, "HOLIDAY_TYPE");
        public final static Property loop = new Property(3, Integer.class, "Loop", false, "LOOP");
    }

    public BlHolidayDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order here fixes the cursor positions that readKey and readEntity read.
        db.execSQL("CREATE TABLE " + constraint + "\"BL_HOLIDAY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"HOLIDAY\" INTEGER," + // 1: Holiday
                "\"HOLIDAY_TYPE\" INTEGER," + // 2: HolidayType
                "\"LOOP\" INTEGER);"); // 3: Loop
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BL_HOLIDAY\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, BlHoliday entity) {
        // Null fields are skipped below, so clearing first leaves them as NULL instead of a value
        // bound for an earlier entity.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // Leaving _id unbound makes it NULL, so SQLite assigns the next autoincrement value on
        // insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Integer holiday = entity.getHoliday();
        if (holiday != null) {
            stmt.bindLong(2, holiday);
        }
 
        Integer holidayType = entity.getHolidayType();
        if (holidayType != null) {
            stmt.bindLong(3, holidayType);
        }
 
        Integer loop = entity.getLoop();
        if (loop != null) {
            stmt.bindLong(4, loop);
        }
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
    
    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor row, 0 for a plain query, and
        // the key sits at offset + 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    
    
    /** @inheritdoc */
    @Override
    public BlHoliday readEntity(Cursor cursor, int offset) {
        // isNull is checked on each column so that SQL NULL becomes a null field rather than the 0
        // that getInt or getLong would return.
        BlHoliday entity = new BlHoliday( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // holiday
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // holidayType
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3) // loop
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, BlHoliday entity, int offset) {
        // Refreshes an existing instance in place using the same offsets as the constructor path
        // above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setHoliday(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setHolidayType(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setLoop(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(BlHoliday entity, long rowId) {
        // rowId is what SQLite returned for the insert; for an INTEGER PRIMARY KEY column it
        // equals _id.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(BlHoliday entity) {
        // Returns null for a null entity, and for one whose id is still unset before insert.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

}
