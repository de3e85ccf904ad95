/*
 * Wraps the pull SDK calls for a door lock reached over Bluetooth: connecting, reading and writing
 * tables (users, time zones, authorizations, transactions), device parameters, and door control.
 * Reads follow one pattern: clear the Bluetooth pull buffer, allocate a byte buffer whose capacity
 * goes in bufferSizes[0], call PullHelper, turn the bytes into a trimmed string and hand it to
 * BiolockParser, which needs the table structure already in TableStructCache. Writes build
 * tab-separated field lists for table data and comma-separated lists for device parameters, and
 * most turn an SDK result of 0 into true. Most calls take the handle that connectByBluetooth
 * returns.
 */
package com.dranolix.android.zkbiobl.pull.biolock;

import com.dranolix.android.zkbiobl.entity.biolock.BlTimeZone;
import com.dranolix.android.zkbiobl.entity.biolock.BlTransaction;
import com.dranolix.android.zkbiobl.entity.biolock.BlUser;
import com.dranolix.android.zkbiobl.entity.biolock.BlUserAuthorize;
import com.dranolix.android.zkbiobl.entity.biolock.TimeZoneSelect;
import com.dranolix.android.zkbiobl.util.PreferencesManager;
import com.quanetia.android.bluetooth.ZKBluetoothFactory;
import com.quanetia.android.pullsdk.PullController;
import com.quanetia.android.pullsdk.PullHelper;
import com.quanetia.android.tool.ZKLog;

import java.util.List;

/**
 * 门锁设备的拉取数据
 */

public class BiolockDevice {
    private static final String TAG = "BiolockDevice";

    /**
     * 通过蓝牙连接门锁设备
     *
     * @param mac 蓝牙通讯时所用的mac地址
     */
    public static long connectByBluetooth(String mac) {
        clearBuffer();
        // A null or blank mac is replaced by a fixed default, so the parameter string always has a
        // first line.
        if (mac == null || mac.trim().length() == 0) {
            mac = "12312124234";
        }
        String serialNumber = ZKBluetoothFactory.getZKBluetoothManager().getBluetoothAddress();
        String installMark = PreferencesManager.getInstallMark();
        // Two newline-terminated lines: the lock's mac, then the Bluetooth manager's address
        // joined to the install mark with '-'.
        String params = mac + "\n" +
                serialNumber + "-" + installMark + "\n";
        // The returned value is the handle the other calls here take.
        return PullController.connectPullByBluetooth(params, 2000);
    }

    /**
     * 获取时间段信息数据
     *
     * @param handle 连接编号
     * @return 时间段信息
     */
    public static BlTimeZone getTimeZone(long handle, int timeZoneId) {
        clearBuffer();
        int bufferSize = 1024 * 4;
        byte[] buffer = new byte[bufferSize];
        int[] bufferSizes = new int[32];
        // Carries the buffer capacity to the SDK along with the buffer.
        bufferSizes[0] = buffer.length;
        String field = "*";
        String options = "TimezoneId=" + timeZoneId;
        String tableName = "timezone";
        // ret is kept and passed to the parser, which uses it to tell an empty time zone from a
        // failed read.
        int ret = PullHelper.GetDeviceData(handle, buffer, bufferSizes, tableName, field, options, "");
        // trim() also strips the zero bytes left in the unused end of the buffer, since it removes
        // every char up to U+0020.
        String cache = new String(buffer).trim();
        ZKLog.debug(TAG, cache);
        return BiolockParser.parseTimeZone(cache, tableName, timeZoneId, ret);
    }

    public static BlUser getCurrentUser(long handle) {
        clearBuffer();
        int bufferSize = 1024 * 4;
        byte[] buffer = new byte[bufferSize];
        int[] bufferSizes = new int[32];
        bufferSizes[0] = buffer.length;
        // Asks for four fields in the order BiolockParser.parseUser reads them: type, name, pin,
        // current log UID.
        PullHelper.getDeviceParam(handle, buffer, bufferSizes, "UserType,UserName,UserPin,CurLogUID");
        String cache = new String(buffer).trim();
        ZKLog.debug(TAG, "getCurrentUser = " + cache);
        return BiolockParser.parseUser(cache);
    }

    public static BlUserAuthorize getUserAuthorize(long handle, long pin) {
        clearBuffer();
        int bufferSize = 1024 * 4;
        byte[] buffer = new byte[bufferSize];
        int[] bufferSizes = new int[32];
        bufferSizes[0] = buffer.length;
        String field = "*";
        String tableName = "userauthorize";
        // Restricts the read to the authorization row of this pin.
        String options = "Pin=" + pin;
        PullHelper.GetDeviceData(handle, buffer, bufferSizes, tableName, field, options, "");
        String cache = new String(buffer).trim();
        return BiolockParser.parseUserAuthorize(cache, tableName);
    }

    /**
     * 格式化时间段
     */
    public static String formatTimeSegment(String prefixName, int[] startTimes, int[] endTimes, boolean selected) {
        // The shift is done in int before widening to long, so startTimes[i] must stay under 32768
        // to avoid a negative result.
        long timeSegmentOne = startTimes[0] << 16;
        // Start goes in the high 16 bits and end in the low 16; e.g. start 480 and end 1080 give
        // 480 * 65536 + 1080 = 31458360.
        timeSegmentOne += endTimes[0];
        long timeSegmentTwo = startTimes[1] << 16;
        timeSegmentTwo += endTimes[1];
        long timeSegmentThree = startTimes[2] << 16;
        timeSegmentThree += endTimes[2];
        // Writes three tab-led entries, e.g. "\tSunTime1=..\tSunTime2=..\tSunTime3=.."; an
        // unselected day gets 0 for all three. Only the first three entries of each array are
        // read.
        return "\t" + prefixName + "1=" + (selected ? timeSegmentOne : 0) +
                "\t" + prefixName + "2=" + (selected ? timeSegmentTwo : 0) +
                "\t" + prefixName + "3=" + (selected ? timeSegmentThree : 0);
    }

    /**
     * 获取所有用户信息或者获取新纪录
     *
     * @param isRecord true为获取新纪录，false为获取所有用户信息
     */
    public static List<BlUser> getUsers(long handle, boolean isRecord) {
        clearBuffer();
        int bufferSize = 1024 * 5;
        byte[] buffer = new byte[bufferSize];
        int[] bufferSizes = new int[32];
        bufferSizes[0] = buffer.length;
        String tableName = "user";
        String options = "";
        String field = "*";
        String filter = "";
        // The NewRecord filter limits the read to new records; without it every user row is
        // requested.
        if (isRecord) {
            filter = "NewRecord";
        }
        // count is only logged; an empty reply reaches the parser as text without rows and gives
        // an empty list.
        int count = PullHelper.GetDeviceData(handle, buffer, bufferSizes, tableName, field, options, filter);
        String cache = new String(buffer).trim();
        ZKLog.debug(TAG, "user count =" + count);
        return BiolockParser.parseValidUsers(cache, tableName);
    }

    /**
     * 清除缓冲区
     */
    private static void clearBuffer() {
        // Empties the BLE manager's pull data buffer; most calls here run it before talking to the
        // device.
        ZKBluetoothFactory.getBluetoothManagerBLE().cleanPullDataBuffer();
    }

    /**
     * 设置时间区间
     *
     * @param handle 连接编号
     * @return 是否设置成功
     */
    public static boolean setLogTimeInterval(long handle, long startTimeMillis, long endTimeMillis) {
        clearBuffer();
        // Device parameters are joined with commas, e.g. "LogStartTime=1000,LogEndTime=2000"; the
        // values are sent as given.
        String opera = "LogStartTime" + "=" + startTimeMillis +
                "," +
                "LogEndTime" + "=" + endTimeMillis;
        ZKLog.debug(TAG, "setTimeInterval opera string is  --" + opera);
        // An SDK result of 0 means success; any other code becomes false.
        return PullHelper.SetDeviceParam(handle, opera) == 0;
    }

    /**
     * 删除用户
     *
     * @param handle 连接号
     * @param user   用户
     * @return true OR false
     */
    public static boolean deleteUser(long handle, BlUser user) {
        clearBuffer();
        // Deletes by UID, so the given user must carry the UID the device uses.
        String options = "UID=" + user.getUID();
        String filter = "";
        return PullHelper.DeleteDeviceData(handle, "user", options, filter) == 0;
    }

    public static boolean setUserAuthorize(long handle, Long pin, int timeZoneId) {
        clearBuffer();
        String table = "userauthorize";
        // Table data fields are tab-separated, unlike the comma-separated parameter strings.
        String options = "Pin=" + pin + "\t" + "AuthorizeTimezoneId=" + timeZoneId;
        String filter = "";
        return PullHelper.SetDeviceData(handle, table, options, filter) == 0;
    }

    public static boolean setSuperPassword(long handle, String pwd) {

        // Unlike most writes here, the pull buffer is not cleared first.
        return PullHelper.SetDeviceParam(handle, "SuperPwd=" + pwd) == 0;
    }

    /**
     * 设置时间段
     */
    public static boolean setTimeZone(long handle, int[] startTimes, int[] endTimes, TimeZoneSelect timeZoneSelect) {
        clearBuffer();
        String table = "timezone";
        // Builds "TimezoneId=N" followed by three packed segments for each weekday from Sunday to
        // Saturday and a closing tab; every day shares the same three segments, and selection only
        // decides whether a day gets them or 0.
        String options = "TimezoneId=" + timeZoneSelect.getTimeZoneId() +
                BiolockDevice.formatTimeSegment("SunTime", startTimes, endTimes, timeZoneSelect.getIsSelectArray()[TimeZoneSelect.SUN]) +
                BiolockDevice.formatTimeSegment("MonTime", startTimes, endTimes, timeZoneSelect.getIsSelectArray()[TimeZoneSelect.MON]) +
                BiolockDevice.formatTimeSegment("TueTime", startTimes, endTimes, timeZoneSelect.getIsSelectArray()[TimeZoneSelect.TUE]) +
                BiolockDevice.formatTimeSegment("WedTime", startTimes, endTimes, timeZoneSelect.getIsSelectArray()[TimeZoneSelect.WED]) +
                BiolockDevice.formatTimeSegment("ThuTime", startTimes, endTimes, timeZoneSelect.getIsSelectArray()[TimeZoneSelect.THU]) +
                BiolockDevice.formatTimeSegment("FriTime", startTimes, endTimes, timeZoneSelect.getIsSelectArray()[TimeZoneSelect.FRI]) +
                BiolockDevice.formatTimeSegment("SatTime", startTimes, endTimes, timeZoneSelect.getIsSelectArray()[TimeZoneSelect.SAT]) +
                "\t";
        String filter = "";
        return PullHelper.SetDeviceData(handle, table, options, filter) == 0;
    }

    public static int setUser(long handle, BlUser user) {
        clearBuffer();
        String tableName = "user";
        String options = BiolockParser.userToString(user);
        String filter = "";
        // Returns the raw SDK code; by the convention of the other writes, 0 is success.
        return PullHelper.SetDeviceData(handle, tableName, options, filter);
    }

    /**
     * 获取固件版本
     *
     * @param handle 连接编号
     * @return 固件版本
     */
    public static String getFirmwareVersion(long handle) {
        clearBuffer();
        int bufferSize = 1024 * 4;
        byte[] buffer = new byte[bufferSize];
        int[] bufferSizes = new int[32];
        bufferSizes[0] = buffer.length;
        // A negative SDK result means the read failed and yields "".
        int ret = PullHelper.getDeviceParam(handle, buffer, bufferSizes, "FirmVer");
        if (ret < 0) {
            return "";
        }
        String cache = new String(buffer).trim();
        ZKLog.debug(TAG, "getDeviceVersion" + cache);
        // Strips the "FirmVer=Ver " prefix from the reply; a reply without it returns null, which
        // differs from the "" of a failed read.
        if (cache.contains("FirmVer=Ver ")) {
            return cache.replace("FirmVer=Ver ", "").trim();
        }
        return null;
    }

    /**
     * 传入参数获取相应设备参数
     *
     * @param handle 连接号
     * @param fields Fields参数
     */
    public static String getDeviceParam(long handle, String fields) {
        // A zero handle is rejected with null before any SDK call.
        if (handle == 0) {
            return null;
        }
        clearBuffer();
        int bufferSize = 1024 * 4;
        byte[] buffer = new byte[bufferSize];
        int[] bufferSizes = new int[32];
        bufferSizes[0] = buffer.length;
        int ret = PullHelper.getDeviceParam(handle, buffer, bufferSizes, fields);
        if (ret < 0) {
            return null;
        }
        // Returns the reply text as the SDK wrote it, with trailing zero bytes trimmed.
        return new String(buffer).trim();
    }

    /**
     * 传入设备参数
     */
    public static int setDeviceParam(long handle, String params) {
        if (handle == 0) {
            // A zero handle gives -1 without calling the SDK.
            return -1;
        }
        return PullHelper.SetDeviceParam(handle, params);
    }

    /**
     * 获取事件记录
     *
     * @param handle 连接编号
     * @return 事件记录
     */
    public static List<BlTransaction> getTransactions(long handle) {
        clearBuffer();
        // 8 KB, the largest buffer in this class, for the transaction table.
        int bufferSize = 1024 * 8;
        byte[] buffer = new byte[bufferSize];
        int[] bufferSizes = new int[32];
        bufferSizes[0] = buffer.length;
        String tableName = "transaction";
        String field = "*";
        String options = "";
        String filter = "";
        int ret = PullHelper.GetDeviceData(handle, buffer, bufferSizes, tableName, field, options, filter);
        String cache = new String(buffer).trim();
        ZKLog.debug(TAG, "ret = " + ret + "  my ans is --" + cache);
        return BiolockParser.parseTransactions(cache, tableName);
    }

    /**
     * 获取表结构信息
     *
     * @param handle 连接编号
     * @return 获取表结构信息
     */
    public static String getTableStruct(long handle) {
        // Neither this nor setTableStruct clears the pull buffer first.
        return PullHelper.GetTableStruct(handle);
    }

    /**
     * 设置表结构信息
     *
     * @param handle 连接编号
     * @return 是否设置成功
     */
    public static boolean setTableStruct(long handle, String table) {
        return PullHelper.SetTableStruct(handle, table) == 0;
    }


    public static List<BlUserAuthorize> getUserAuthorizes(long handle) {
        clearBuffer();
        int bufferSize = 1024 * 4;
        byte[] buffer = new byte[bufferSize];
        int[] bufferSizes = new int[32];
        bufferSizes[0] = buffer.length;
        String field = "*";
        String tableName = "userauthorize";
        String options = "";
        String filter = "";
        // Same as getUserAuthorize but without a Pin option, so all rows are requested; the SDK
        // result is ignored and a reply without rows gives null from the parser.
        PullHelper.GetDeviceData(handle, buffer, bufferSizes, tableName, field, options, filter);
        String cache = new String(buffer).trim();
        return BiolockParser.parseUserAuthorizes(cache, tableName);
    }

    /**
     * 开门
     *
     * @param handle 连接号
     */
    public static int openDoor(long handle) {
        clearBuffer();
        ZKLog.debug(TAG, "openDoor    handle is " + handle);
        // Returns the SDK code as is rather than a boolean.
        return PullHelper.controlDevice(handle, 1, 1, 0, 5, 0, "");
    }

    /**
     * 同步时间
     *
     * @param handle 连接号
     * @return true OR false
     */
    public static boolean syncTime(long handle) {
        clearBuffer();
        // Sends the current epoch seconds and the phone's default time zone as hours and minutes,
        // comma-separated; e.g. at UTC+5:30 this gives TimeZone=5 and TimeZoneMin=30.
        String options = "SysTime" + "=" + BiolockParser.getCurrentSeconds() +
                "," +
                "TimeZone" + "=" + BiolockParser.getTimezoneHours() +
                "," +
                "TimeZoneMin" + "=" + BiolockParser.getTimezoneMinutes();
        ZKLog.debug(TAG, "my syn time string is :------ " + options);
        return PullHelper.SetDeviceParam(handle, options) == 0;
    }
}
