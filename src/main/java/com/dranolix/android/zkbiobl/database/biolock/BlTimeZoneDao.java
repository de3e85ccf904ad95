/*
 * Maps BlTimeZone entities to rows of the SQLite table BL_TIME_ZONE through greenDAO's
 * AbstractDao, which calls the overrides here when it writes, reads, keys and updates entities.
 * Each row holds a long key, an integer TimeZoneId and thirty long values in ten groups of three:
 * one group for each weekday from Sun to Sat, then three Hol groups. The column order is fixed in
 * four places that must stay in step: the Property ordinals, the CREATE TABLE column list, the
 * bind indexes in bindValues (ordinal plus one) and the cursor offsets in both readEntity methods.
 * The table has to exist, through createTable, before the DAO touches it. Null entity fields are
 * stored as SQL NULL and come back as null.
 */
package com.dranolix.android.zkbiobl.database.biolock;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.dranolix.android.zkbiobl.entity.biolock.BlTimeZone;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "BL_TIME_ZONE".
 */
public class BlTimeZoneDao extends AbstractDao<BlTimeZone, Long> {

    /**
     * Must match the quoted table name used in createTable and dropTable, because both build their
     * SQL from literal strings rather than from this constant.
     */
    public static final String TABLENAME = "BL_TIME_ZONE";

    /**
     * Properties of entity BlTimeZone.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument of each Property is its ordinal, which is also the column's position
         * in CREATE TABLE, its cursor offset in readEntity and one less than its bind index in
         * bindValues. The key column is named _id and marked as primary key by the true flag.
         */
        public final static Property id = new Property(0, Long.class, "id", true, "_id");
        /**
         * This is the only non-key property typed Integer. It is bound with bindLong, which widens
         * the value, and it is read back with getInt, so values outside the int range would not
         * survive a round trip.
         */
        public final static Property timeZoneId = new Property(1, Integer.class, "TimeZoneId", false, "TIME_ZONE_ID");
        /**
         * Ordinals 2 to 31 follow a fixed pattern of three consecutive slots per group. For
         * example, the Mon group starts at 2 + 3 × 1 = 5, and the Sat group starts at 2 + 3 × 6 =
         * 20.
         */
        public final static Property sunTime1 = new Property(2, Long.class, "SunTime1", false, "SUN_TIME1");
        public final static Property sunTime2 = new Property(3, Long.class, "SunTime2", false, "SUN_TIME2");
        public final static Property sunTime3 = new Property(4, Long.class, "SunTime3", false, "SUN_TIME3");
        public final static Property monTime1 = new Property(5, Long.class, "MonTime1", false, "MON_TIME1");
        public final static Property monTime2 = new Property(6, Long.class, "MonTime2", false, "MON_TIME2");
        public final static Property monTime3 = new Property(7, Long.class, "MonTime3", false, "MON_TIME3");
        public final static Property tueTime1 = new Property(8, Long.class, "TueTime1", false, "TUE_TIME1");
        public final static Property tueTime2 = new Property(9, Long.class, "TueTime2", false, "TUE_TIME2");
        public final static Property tueTime3 = new Property(10, Long.class, "TueTime3", false, "TUE_TIME3");
        public final static Property wedTime1 = new Property(11, Long.class, "WedTime1", false, "WED_TIME1");
        public final static Property wedTime2 = new Property(12, Long.class, "WedTime2", false, "WED_TIME2");
        public final static Property wedTime3 = new Property(13, Long.class, "WedTime3", false, "WED_TIME3");
        public final static Property thuTime1 = new Property(14, Long.class, "ThuTime1", false, "THU_TIME1");
        public final static Property thuTime2 = new Property(15, Long.class, "ThuTime2", false, "THU_TIME2");
        public final static Property thuTime3 = new Property(16, Long.class, "ThuTime3", false, "THU_TIME3");
        public final static Property friTime1 = new Property(17, Long.class, "FriTime1", false, "FRI_TIME1");
        public final static Property friTime2 = new Property(18, Long.class, "FriTime2", false, "FRI_TIME2");
        public final static Property friTime3 = new Property(19, Long.class, "FriTime3", false, "FRI_TIME3");
        public final static Property satTime1 = new Property(20, Long.class, "SatTime1", false, "SAT_TIME1");
        public final static Property satTime2 = new Property(21, Long.class, "SatTime2", false, "SAT_TIME2");
        public final static Property satTime3 = new Property(22, Long.class, "SatTime3", false, "SAT_TIME3");
        /**
         * The Hol groups continue the same stride after Sat. Hol1 starts at 23, Hol2 at 26 and
         * Hol3 at 29.
         */
        public final static Property hol1Time1 = new Property(23, Long.class, "Hol1Time1", false, "HOL1_TIME1");
        public final static Property hol1Time2 = new Property(24, Long.class, "Hol1Time2", false, "HOL1_TIME2");
        public final static Property hol1Time3 = new Property(25, Long.class, "Hol1Time3", false, "HOL1_TIME3");
        public final static Property hol2Time1 = new Property(26, Long.class, "Hol2Time1", false, "HOL2_TIME1");
        public final static Property hol2Time2 = new Property(27, Long.class, "Hol2Time2", false, "HOL2_TIME2");
        public final static Property hol2Time3 = new Property(28, Long.class, "Hol2Time3", false, "HOL2_TIME3");
        public final static Property hol3Time1 = new Property(29, Long.class, "Hol3Time1", false, "HOL3_TIME1");
        public final static Property hol3Time2 = new Property(30, Long.class, "Hol3Time2", false, "HOL3_TIME2");
        /**
         * This is the last ordinal. The table therefore has 32 columns, and bindValues uses bind
         * indexes 1 through 32.
         */
        public final static Property hol3Time3 = new Property(31, Long.class, "Hol3Time3", false, "HOL3_TIME3");
    }


    /**
     * Passes the config and the session straight to AbstractDao, which uses this subclass's
     * overrides for every row conversion.
     */
    public BlTimeZoneDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists set, running this against a database that already has the table does
        // nothing instead of failing. Without it, a second call raises an SQLite error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The column order here defines the cursor positions that readEntity relies on. A column
        // added or moved here must be matched by a new Property ordinal, a bind index and a cursor
        // offset, or every later field would read the wrong value.
        db.execSQL("CREATE TABLE " + constraint + "\"BL_TIME_ZONE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"TIME_ZONE_ID\" INTEGER," + // 1: timeZoneId
                "\"SUN_TIME1\" INTEGER," + // 2: sunTime1
                "\"SUN_TIME2\" INTEGER," + // 3: sunTime2
                "\"SUN_TIME3\" INTEGER," + // 4: sunTime3
                "\"MON_TIME1\" INTEGER," + // 5: monTime1
                "\"MON_TIME2\" INTEGER," + // 6: monTime2
                "\"MON_TIME3\" INTEGER," + // 7: monTime3
                "\"TUE_TIME1\" INTEGER," + // 8: tueTime1
                "\"TUE_TIME2\" INTEGER," + // 9: tueTime2
                "\"TUE_TIME3\" INTEGER," + // 10: tueTime3
                "\"WED_TIME1\" INTEGER," + // 11: wedTime1
                "\"WED_TIME2\" INTEGER," + // 12: wedTime2
                "\"WED_TIME3\" INTEGER," + // 13: wedTime3
                "\"THU_TIME1\" INTEGER," + // 14: thuTime1
                "\"THU_TIME2\" INTEGER," + // 15: thuTime2
                "\"THU_TIME3\" INTEGER," + // 16: thuTime3
                "\"FRI_TIME1\" INTEGER," + // 17: friTime1
                "\"FRI_TIME2\" INTEGER," + // 18: friTime2
                "\"FRI_TIME3\" INTEGER," + // 19: friTime3
                "\"SAT_TIME1\" INTEGER," + // 20: satTime1
                "\"SAT_TIME2\" INTEGER," + // 21: satTime2
                "\"SAT_TIME3\" INTEGER," + // 22: satTime3
                "\"HOL1_TIME1\" INTEGER," + // 23: hol1Time1
                "\"HOL1_TIME2\" INTEGER," + // 24: hol1Time2
                "\"HOL1_TIME3\" INTEGER," + // 25: hol1Time3
                "\"HOL2_TIME1\" INTEGER," + // 26: hol2Time1
                "\"HOL2_TIME2\" INTEGER," + // 27: hol2Time2
                "\"HOL2_TIME3\" INTEGER," + // 28: hol2Time3
                "\"HOL3_TIME1\" INTEGER," + // 29: hol3Time1
                "\"HOL3_TIME2\" INTEGER," + // 30: hol3Time2
                "\"HOL3_TIME3\" INTEGER);"); // 31: hol3Time3
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there makes SQLite raise an error.
        // With it true, the call is a no-op in that case.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BL_TIME_ZONE\"";
        db.execSQL(sql);
    }

    /**
     * AbstractDao calls this override to fill its insert statements for this table. The
     * placeholders are in column order, so each bind index is the Property ordinal plus one.
     */
    @Override
    protected void bindValues(SQLiteStatement stmt, BlTimeZone entity) {
        // The compiled statement can be reused across entities. Clearing first makes sure that a
        // field that is null on this entity becomes NULL rather than keeping the value bound for
        // the previous entity.
        stmt.clearBindings();
 
        // A null id is left unbound and so is stored as NULL. Inserting NULL into an INTEGER
        // PRIMARY KEY AUTOINCREMENT column makes SQLite assign the next row id, which
        // updateKeyAfterInsert then copies back into the entity.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        // The Integer is unboxed and widened to long for bindLong. For example, 7 is stored as the
        // integer 7 in TIME_ZONE_ID.
        Integer timeZoneId = entity.getTimeZoneId();
        if (timeZoneId != null) {
            stmt.bindLong(2, timeZoneId);
        }
 
        // Each of the thirty time fields follows the same pattern. The getter result is bound only
        // when it is non-null, so a missing value stays SQL NULL instead of becoming 0.
        Long sunTime1 = entity.getSunTime1();
        if (sunTime1 != null) {
            stmt.bindLong(3, sunTime1);
        }
 
        Long sunTime2 = entity.getSunTime2();
        if (sunTime2 != null) {
            stmt.bindLong(4, sunTime2);
        }
 
        Long sunTime3 = entity.getSunTime3();
        if (sunTime3 != null) {
            stmt.bindLong(5, sunTime3);
        }
 
        Long monTime1 = entity.getMonTime1();
        if (monTime1 != null) {
            stmt.bindLong(6, monTime1);
        }
 
        Long monTime2 = entity.getMonTime2();
        if (monTime2 != null) {
            stmt.bindLong(7, monTime2);
        }
 
        Long monTime3 = entity.getMonTime3();
        if (monTime3 != null) {
            stmt.bindLong(8, monTime3);
        }
 
        Long tueTime1 = entity.getTueTime1();
        if (tueTime1 != null) {
            stmt.bindLong(9, tueTime1);
        }
 
        Long tueTime2 = entity.getTueTime2();
        if (tueTime2 != null) {
            stmt.bindLong(10, tueTime2);
        }
 
        Long tueTime3 = entity.getTueTime3();
        if (tueTime3 != null) {
            stmt.bindLong(11, tueTime3);
        }
 
        Long wedTime1 = entity.getWedTime1();
        if (wedTime1 != null) {
            stmt.bindLong(12, wedTime1);
        }
 
        Long wedTime2 = entity.getWedTime2();
        if (wedTime2 != null) {
            stmt.bindLong(13, wedTime2);
        }
 
        Long wedTime3 = entity.getWedTime3();
        if (wedTime3 != null) {
            stmt.bindLong(14, wedTime3);
        }
 
        Long thuTime1 = entity.getThuTime1();
        if (thuTime1 != null) {
            stmt.bindLong(15, thuTime1);
        }
 
        Long thuTime2 = entity.getThuTime2();
        if (thuTime2 != null) {
            stmt.bindLong(16, thuTime2);
        }
 
        Long thuTime3 = entity.getThuTime3();
        if (thuTime3 != null) {
            stmt.bindLong(17, thuTime3);
        }
 
        Long friTime1 = entity.getFriTime1();
        if (friTime1 != null) {
            stmt.bindLong(18, friTime1);
        }
 
        Long friTime2 = entity.getFriTime2();
        if (friTime2 != null) {
            stmt.bindLong(19, friTime2);
        }
 
        Long friTime3 = entity.getFriTime3();
        if (friTime3 != null) {
            stmt.bindLong(20, friTime3);
        }
 
        Long satTime1 = entity.getSatTime1();
        if (satTime1 != null) {
            stmt.bindLong(21, satTime1);
        }
 
        Long satTime2 = entity.getSatTime2();
        if (satTime2 != null) {
            stmt.bindLong(22, satTime2);
        }
 
        Long satTime3 = entity.getSatTime3();
        if (satTime3 != null) {
            stmt.bindLong(23, satTime3);
        }
 
        // The Hol1 fields take bind indexes 24 to 26, which are ordinals 23 to 25 plus one. Hol2
        // and Hol3 continue at 27 and 30.
        Long hol1Time1 = entity.getHol1Time1();
        if (hol1Time1 != null) {
            stmt.bindLong(24, hol1Time1);
        }
 
        Long hol1Time2 = entity.getHol1Time2();
        if (hol1Time2 != null) {
            stmt.bindLong(25, hol1Time2);
        }
 
        Long hol1Time3 = entity.getHol1Time3();
        if (hol1Time3 != null) {
            stmt.bindLong(26, hol1Time3);
        }
 
        Long hol2Time1 = entity.getHol2Time1();
        if (hol2Time1 != null) {
            stmt.bindLong(27, hol2Time1);
        }
 
        Long hol2Time2 = entity.getHol2Time2();
        if (hol2Time2 != null) {
            stmt.bindLong(28, hol2Time2);
        }
 
        Long hol2Time3 = entity.getHol2Time3();
        if (hol2Time3 != null) {
            stmt.bindLong(29, hol2Time3);
        }
 
        Long hol3Time1 = entity.getHol3Time1();
        if (hol3Time1 != null) {
            stmt.bindLong(30, hol3Time1);
        }
 
        Long hol3Time2 = entity.getHol3Time2();
        if (hol3Time2 != null) {
            stmt.bindLong(31, hol3Time2);
        }
 
        // This is the last placeholder, index 32, matching column 31 (HOL3_TIME3) in CREATE TABLE.
        Long hol3Time3 = entity.getHol3Time3();
        if (hol3Time3 != null) {
            stmt.bindLong(32, hol3Time3);
        }
    }

    /**
     * Returning true tells AbstractDao that entities of this type may be changed through its
     * update calls rather than being treated as insert-only.
     */
    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of this table's slice of the cursor. A NULL there yields a
        // null key instead of the 0 that getLong would return.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public BlTimeZone readEntity(Cursor cursor, int offset) {
        // The offset lets this table's columns start partway through the cursor. For example, with
        // offset 5 the id is read from cursor column 5, timeZoneId from column 6 and hol3Time3
        // from column 36. The constructor arguments must follow the same order as the columns.
        BlTimeZone entity = new BlTimeZone( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // timeZoneId
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // sunTime1
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // sunTime2
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4), // sunTime3
            cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5), // monTime1
            cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6), // monTime2
            cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7), // monTime3
            cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8), // tueTime1
            cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9), // tueTime2
            cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10), // tueTime3
            cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11), // wedTime1
            cursor.isNull(offset + 12) ? null : cursor.getLong(offset + 12), // wedTime2
            cursor.isNull(offset + 13) ? null : cursor.getLong(offset + 13), // wedTime3
            cursor.isNull(offset + 14) ? null : cursor.getLong(offset + 14), // thuTime1
            cursor.isNull(offset + 15) ? null : cursor.getLong(offset + 15), // thuTime2
            cursor.isNull(offset + 16) ? null : cursor.getLong(offset + 16), // thuTime3
            cursor.isNull(offset + 17) ? null : cursor.getLong(offset + 17), // friTime1
            cursor.isNull(offset + 18) ? null : cursor.getLong(offset + 18), // friTime2
            cursor.isNull(offset + 19) ? null : cursor.getLong(offset + 19), // friTime3
            cursor.isNull(offset + 20) ? null : cursor.getLong(offset + 20), // satTime1
            cursor.isNull(offset + 21) ? null : cursor.getLong(offset + 21), // satTime2
            cursor.isNull(offset + 22) ? null : cursor.getLong(offset + 22), // satTime3
            cursor.isNull(offset + 23) ? null : cursor.getLong(offset + 23), // hol1Time1
            cursor.isNull(offset + 24) ? null : cursor.getLong(offset + 24), // hol1Time2
            cursor.isNull(offset + 25) ? null : cursor.getLong(offset + 25), // hol1Time3
            cursor.isNull(offset + 26) ? null : cursor.getLong(offset + 26), // hol2Time1
            cursor.isNull(offset + 27) ? null : cursor.getLong(offset + 27), // hol2Time2
            cursor.isNull(offset + 28) ? null : cursor.getLong(offset + 28), // hol2Time3
            cursor.isNull(offset + 29) ? null : cursor.getLong(offset + 29), // hol3Time1
            cursor.isNull(offset + 30) ? null : cursor.getLong(offset + 30), // hol3Time2
            cursor.isNull(offset + 31) ? null : cursor.getLong(offset + 31) // hol3Time3
        );
        // Each call returns a new object. The overload below fills an existing entity instead.
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, BlTimeZone entity, int offset) {
        // Copies the same 32 columns into an entity that already exists. Each setter receives null
        // for an SQL NULL, so a field that held a value is cleared rather than kept.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        // Uses getInt here to match the Integer type of timeZoneId. Every other column uses
        // getLong.
        entity.setTimeZoneId(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setSunTime1(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setSunTime2(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setSunTime3(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
        entity.setMonTime1(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
        entity.setMonTime2(cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6));
        entity.setMonTime3(cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7));
        entity.setTueTime1(cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8));
        entity.setTueTime2(cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9));
        entity.setTueTime3(cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10));
        entity.setWedTime1(cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11));
        entity.setWedTime2(cursor.isNull(offset + 12) ? null : cursor.getLong(offset + 12));
        entity.setWedTime3(cursor.isNull(offset + 13) ? null : cursor.getLong(offset + 13));
        entity.setThuTime1(cursor.isNull(offset + 14) ? null : cursor.getLong(offset + 14));
        entity.setThuTime2(cursor.isNull(offset + 15) ? null : cursor.getLong(offset + 15));
        entity.setThuTime3(cursor.isNull(offset + 16) ? null : cursor.getLong(offset + 16));
        entity.setFriTime1(cursor.isNull(offset + 17) ? null : cursor.getLong(offset + 17));
        entity.setFriTime2(cursor.isNull(offset + 18) ? null : cursor.getLong(offset + 18));
        entity.setFriTime3(cursor.isNull(offset + 19) ? null : cursor.getLong(offset + 19));
        entity.setSatTime1(cursor.isNull(offset + 20) ? null : cursor.getLong(offset + 20));
        entity.setSatTime2(cursor.isNull(offset + 21) ? null : cursor.getLong(offset + 21));
        entity.setSatTime3(cursor.isNull(offset + 22) ? null : cursor.getLong(offset + 22));
        entity.setHol1Time1(cursor.isNull(offset + 23) ? null : cursor.getLong(offset + 23));
        entity.setHol1Time2(cursor.isNull(offset + 24) ? null : cursor.getLong(offset + 24));
        entity.setHol1Time3(cursor.isNull(offset + 25) ? null : cursor.getLong(offset + 25));
        entity.setHol2Time1(cursor.isNull(offset + 26) ? null : cursor.getLong(offset + 26));
        entity.setHol2Time2(cursor.isNull(offset + 27) ? null : cursor.getLong(offset + 27));
        entity.setHol2Time3(cursor.isNull(offset + 28) ? null : cursor.getLong(offset + 28));
        entity.setHol3Time1(cursor.isNull(offset + 29) ? null : cursor.getLong(offset + 29));
        entity.setHol3Time2(cursor.isNull(offset + 30) ? null : cursor.getLong(offset + 30));
        // The offset 31 must stay the last one. Adding columns means extending this list, the
        // constructor call above and bindValues together.
        entity.setHol3Time3(cursor.isNull(offset + 31) ? null : cursor.getLong(offset + 31));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(BlTimeZone entity, long rowId) {
        // Because _id is an INTEGER PRIMARY KEY, it is the SQLite row id. The rowId returned by
        // the insert is therefore the stored key, and writing it back keeps the in-memory entity
        // in step with its row.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(BlTimeZone entity) {
        // A null entity yields a null key rather than an exception. An entity that was never
        // inserted also returns null, because its id is unset.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

}
