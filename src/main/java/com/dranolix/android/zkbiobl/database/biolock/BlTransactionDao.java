/*
 * Maps BlTransaction objects to rows of the BL_TRANSACTION SQLite table through the hooks the
 * greenDAO base class calls when it inserts, loads, refreshes or updates. The static createTable
 * and dropTable build and remove the table, while the instance methods turn a Cursor row into an
 * entity and bind an entity's fields into a prepared statement. The Properties ordinals, the
 * CREATE TABLE column order, the cursor offsets in readEntity and the bind positions in bindValues
 * all describe the same eight columns in the same order. Adding or moving a column means changing
 * all four together.
 */
package com.dranolix.android.zkbiobl.database.biolock;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.dranolix.android.zkbiobl.entity.biolock.BlTransaction;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "BL_TRANSACTION".
*/
public class BlTransactionDao extends AbstractDao<BlTransaction, Long> {

    /**
     * Must match the quoted table name used in createTable and dropTable.
     */
    public static final String TABLENAME = "BL_TRANSACTION";

    /**
     * Properties of entity BlTransaction.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Each Property holds its ordinal (the column position readEntity and bindValues rely on),
         * Java type, property name, primary-key flag and column name; only Index is flagged as the
         * key.
         */
        public final static Property Index = new Property(0, Long.class, "Index", true, "INDEX");
        public final static Property CardNo = new Property(1, Long.class, "CardNo", false, "CARD_NO");
        public final static Property Pin = new Property(2, Integer.class, "Pin", false, "PIN");
        public final static Property Verified = new Property(3, Integer.class, "Verified", false, "VERIFIED");
        public final static Property DoorId = new Property(4, Integer.class, "DoorId", false, "DOOR_ID");
        public final static Property EventType = new Property(5, Integer.class, "EventType", false, "EVENT_TYPE");
        public final static Property InOutState = new Property(6, Integer.class, "InOutState", false, "IN_OUT_STATE");
        public final static Property Time_Second = new Property(7, Long.class, "Time_Second", false, "TIME__SECOND");
    }


    public BlTransactionDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // INDEX is an SQL keyword, so the double quotes are what let it be a column name; as
        // INTEGER PRIMARY KEY it also becomes SQLite's rowid, so a row inserted without an Index
        // gets one assigned.
        db.execSQL("CREATE TABLE " + constraint + "\"BL_TRANSACTION\" (" + //
                "\"INDEX\" INTEGER PRIMARY KEY ," + // 0: Index
                "\"CARD_NO\" INTEGER," + // 1: CardNo
                "\"PIN\" INTEGER," + // 2: Pin
                "\"VERIFIED\" INTEGER," + // 3: Verified
                "\"DOOR_ID\" INTEGER," + // 4: DoorId
                "\"EVENT_TYPE\" INTEGER," + // 5: EventType
                "\"IN_OUT_STATE\" INTEGER," + // 6: InOutState
                "\"TIME__SECOND\" INTEGER);"); // 7: Time_Second
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BL_TRANSACTION\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    public Long getKey(BlTransaction entity) {
        if(entity != null) {
            return entity.getIndex();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected Long updateKeyAfterInsert(BlTransaction entity, long rowId) {
        // Writes the rowid SQLite produced back into the entity, so an entity inserted with a null
        // Index holds its generated key afterwards, e.g. rowId 42 becomes Index 42.
        entity.setIndex(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset lets this read an entity whose columns start later in the cursor than column 0,
        // as in a joined query; the key is null when that column is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public BlTransaction readEntity(Cursor cursor, int offset) {
        // Each column is null-checked first so that a NULL becomes a null field instead of
        // whatever number getLong or getInt would hand back.
        BlTransaction entity = new BlTransaction( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // Index
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // CardNo
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // Pin
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // Verified
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // DoorId
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // EventType
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // InOutState
            cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7) // Time_Second
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, BlTransaction entity, int offset) {
        // Same column-to-field mapping as the constructor-based readEntity, but it overwrites an
        // existing instance in place.
        entity.setIndex(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCardNo(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setPin(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setVerified(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setDoorId(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setEventType(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setInOutState(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setTime_Second(cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7));
     }
    
    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, BlTransaction entity) {
        // A prepared statement can be reused, so clearing first resets every parameter to NULL; a
        // null field is then stored as NULL instead of keeping the previous entity's value.
        stmt.clearBindings();
 
        Long Index = entity.getIndex();
        if (Index != null) {
            // Bind positions are 1-based while Properties ordinals are 0-based, so ordinal n binds
            // at n+1; leaving Index unbound lets SQLite pick the rowid on insert.
            stmt.bindLong(1, Index);
        }
 
        Long CardNo = entity.getCardNo();
        if (CardNo != null) {
            stmt.bindLong(2, CardNo);
        }
 
        Integer Pin = entity.getPin();
        if (Pin != null) {
            stmt.bindLong(3, Pin);
        }
 
        Integer Verified = entity.getVerified();
        if (Verified != null) {
            stmt.bindLong(4, Verified);
        }
 
        Integer DoorId = entity.getDoorId();
        if (DoorId != null) {
            stmt.bindLong(5, DoorId);
        }
 
        Integer EventType = entity.getEventType();
        if (EventType != null) {
            stmt.bindLong(6, EventType);
        }
 
        Integer InOutState = entity.getInOutState();
        if (InOutState != null) {
            stmt.bindLong(7, InOutState);
        }
 
        Long Time_Second = entity.getTime_Second();
        if (Time_Second != null) {
            stmt.bindLong(8, Time_Second);
        }
    }

    @Override
    protected boolean isEntityUpdateable() {
        // Lets the base DAO update stored entities and write the new row id back through
        // updateKeyAfterInsert.
        return true;
    }
    
}
