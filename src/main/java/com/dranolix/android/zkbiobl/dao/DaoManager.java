/*
 * Keeps one process-wide database, greenDAO master and session in static fields. getMaster first
 * closes whatever is open and then opens the database named after the device, so each call starts
 * a fresh master and session. getSession lazily builds the session from that master, so it needs
 * getMaster or open to have run first.
 */
package com.dranolix.android.zkbiobl.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.quanetia.android.bluetooth.device.ZkBtDeviceType;
import com.dranolix.android.zkbiobl.database.biolock.DaoMaster;

import de.greenrobot.dao.AbstractDaoMaster;
import de.greenrobot.dao.AbstractDaoSession;

/**
 * BioLock database DAO layer manager
 */
public class DaoManager {

    private static AbstractDaoMaster master;
    private static AbstractDaoSession session;
    private static SQLiteDatabase database;

    public static AbstractDaoSession getSession() {
        if (session == null) {
            // Throws NullPointerException if no master has been opened yet.
            session = master.newSession();
        }
        return session;
    }

    public static void open(Context context, String deviceName,
                             ZkBtDeviceType deviceType){
        // every device type uses the BioLock schema; a null type fails here
        deviceType.ordinal();
        database = new DaoMaster.DevOpenHelper(context, deviceName, null).getWritableDatabase();
        master = new DaoMaster(database);
    }

    public static AbstractDaoMaster getMaster(Context context, String deviceName,
                                 ZkBtDeviceType deviceType) {
        close();
        // Always true right after close(), so open runs on every call.
        if (master == null || database == null || !database.isOpen()) {
            open(context, deviceName, deviceType);
        }
        return master;
    }

    private static void close(){
        if (database != null && database.isOpen()){
            database.close();
        }
        master = null;
        // Clearing the session makes the next getSession bind to the new master rather than the
        // closed database.
        session = null;
        database = null;
    }
}
