/*
 * Keeps the table-structure text that PullFormatUtils uses to map pulled columns, looked up by
 * device firmware version. findTableStruct searches a JSON list bundled as a raw resource first
 * and then a JSON list saved in the app's private file TableStruct; saveTableStruct appends a new
 * entry to that file. A successful lookup or a save sets the static currentTableStruct, which
 * getCachedTableStruct hands out, so one of them must run before pulled data is parsed. I/O and
 * JSON errors are logged and treated as missing data rather than thrown.
 */
package com.dranolix.android.zkbiobl.pull;

import android.content.Context;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.dranolix.android.zkbiobl.R;
import com.dranolix.android.zkbiobl.entity.TableStruct;
import com.quanetia.android.application.BaseApplication;
import com.quanetia.android.bluetooth.device.ZkBtDeviceType;
import com.quanetia.android.tool.ZKLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 表结构缓存
 */

public class TableStructCache {
    private static final String TAG = "TableStructCache";

    /**
     * Structure text for the connected device; shared process-wide and replaced on each successful
     * lookup or save.
     */
    private static String currentTableStruct;

    public static String getCachedTableStruct() {
        if (currentTableStruct == null) {
            // Empty rather than null, so callers always get a string, one whose lines match no
            // table.
            return "";
        }
        return currentTableStruct;
    }

    private static String readRawResource(int id) {
        InputStream stream = BaseApplication.getInstance().getResources().openRawResource(id);
        String ret = "";
        try {
            // Sizes the buffer from available() and reads once, decoding with the platform default
            // charset; a read of zero bytes gives "".
            int len = stream.available();
            byte[] buffer = new byte[len];
            int read = stream.read(buffer);
            ret = new String(buffer);
            stream.close();
            if (read <= 0) {
                return "";
            }
        } catch (Exception e) {
            ZKLog.logError(TAG, Log.getStackTraceString(e));
            return "";
        }

        return ret;
    }

    /**
     * 根据固件版本返回表结构
     */
    public static String findTableStruct(String firmwareVersion) {
        // The bundled list is searched first, so a bundled entry wins over a saved entry with the
        // same firmware version.
        String tableStructCache = readRawResource(R.raw.tablestruct);
        List<TableStruct> list = parseTableStructs(tableStructCache);
        if (list != null) {
            for (TableStruct tableStruct : list) {
                if (tableStruct.getFirmwareVersion().equals(firmwareVersion)) {
                    currentTableStruct = tableStruct.getTableStruct();
                    return currentTableStruct;
                }
            }
        }

        // The saved file is read only when the bundled list has no match; if neither matches, null
        // is returned and currentTableStruct keeps its previous value.
        tableStructCache = readCacheFile("TableStruct");
        list = parseTableStructs(tableStructCache);
        if (list == null) {
            return null;
        }
        for (TableStruct tableStruct : list) {
            if (tableStruct.getFirmwareVersion().equals(firmwareVersion)) {
                currentTableStruct = tableStruct.getTableStruct();
                return tableStruct.getTableStruct();
            }
        }
        return null;
    }

    public static void saveTableStruct(int deviceCode, String firmwareVersion, String databaseVersion, String tableStruct) {
        TableStruct newTableStruct = new TableStruct(deviceCode, ZkBtDeviceType.getDeviceNameByCode(deviceCode), firmwareVersion, databaseVersion, tableStruct);
        // Reads the whole saved list, appends the new entry without removing older ones for the
        // same firmware version, and writes the full list back; lookups take the first match in
        // list order.
        String tableStructCacheString = readCacheFile("TableStruct");
        List<TableStruct> list = parseTableStructs(tableStructCacheString);
        if (list == null) {
            list = new ArrayList<>();
        }
        list.add(newTableStruct);
        writeCacheFile(JSON.toJSONString(list));
        currentTableStruct = tableStruct;
    }

    private static List<TableStruct> parseTableStructs(String cache) {
        // Gives null for empty input or JSON fastjson rejects, so callers treat a corrupt file
        // like an absent one.
        if (cache == null || cache.length() == 0) {
            return null;
        }
        List<TableStruct> list;
        try {
            list = JSON.parseArray(cache, TableStruct.class);
        } catch (Exception e) {
            return null;
        }
        return list;
    }

    /**
     * Checks the name TableStruct, the only name readCacheFile is given here; when the file is
     * missing it creates an empty one and reports false, so the first read returns "" without
     * opening it.
     */
    private static boolean cacheFileExists() {
        File file = BaseApplication.getInstance().getFileStreamPath("TableStruct");
        if (file != null) {
            if (!file.exists()) {
                ZKLog.debug(TAG, "file not find. start init cache.");
                writeCacheFile("");
                return false;
            }
        }
        return true;
    }

    private static String readCacheFile(String filename) {
        if (!cacheFileExists()) {
            return "";
        }

        String ret = "";
        try {
            FileInputStream fileInputStream = BaseApplication.getInstance().openFileInput(filename);
            int len = fileInputStream.available();
            byte[] buffer = new byte[len];
            int read = fileInputStream.read(buffer);
            fileInputStream.close();
            ret = new String(buffer);
            if (read <= 0) {
                return "";
            }
        } catch (Exception e) {
            ZKLog.logError(TAG, Log.getStackTraceString(e));
            return "";
        }

        return ret;
    }

    private static void writeCacheFile(String json) {
        try {
            // MODE_PRIVATE replaces any earlier content, so each call must write the complete
            // list; failures are only logged.
            FileOutputStream fileOutputStream = BaseApplication.getInstance().openFileOutput("TableStruct", Context.MODE_PRIVATE);
            fileOutputStream.write(json.getBytes());
            fileOutputStream.close();
            ZKLog.debug(TAG, "write TableStruct cache succeed");
        } catch (Exception e) {
            ZKLog.logException(TAG, "open & write table struct file error", e);
        }
    }
}
