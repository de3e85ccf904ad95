// Stand-in for the lock maker's native PULL SDK, com.quanetia.android.pullsdk.PullSDK (its library is
// missing): answers every call from the lock's memory, stubs.lock.LockMemory.
package com.quanetia.android.pullsdk;

import com.quanetia.android.bluetooth.ZKBluetoothFactory;
import com.quanetia.android.bluetooth.ble.BluetoothManagerBLE;
import com.quanetia.android.bluetooth.device.ZKBluetoothDevice;
import stubs.lock.LockMemory;

import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the lock maker's native PULL SDK (its library is missing). It talks to no device:
 * every call is answered from the lock's memory ({@link LockMemory}) in the formats the app's
 * parsers read: table data as "\r\n" lines, a header line of column names, comma-separated values;
 * parameters as {@code Name=value} pairs joined by ','. Replies are UTF-8 bytes cut to the buffer,
 * with {@code bufSize[0]} set to the bytes written. Errors: -2 no session (bad handle, or the lock
 * is not at the connect address), -18 data invalid, -1 for what this stand-in does not do.
 */
public class PullSDK {
    private static final int ERROR_UNSUPPORTED = -1;

    /**
     * @param params {@code protocol=…,address=…,timeout=…,passwd=…}; an empty address means the
     *               device the phone's Bluetooth link is connected to
     * @return the session handle, or 0 with PullLastError set
     */
    public static long Connect(String params) {
        String address = "";
        for (String item : params.split(",")) {
            if (item.startsWith("address=")) {
                address = item.substring("address=".length()).trim();
                break;
            }
        }
        if (address.length() == 0) {
            BluetoothManagerBLE ble = ZKBluetoothFactory.getBluetoothManagerBLE();
            ZKBluetoothDevice device = ble == null ? null : ble.getBluetoothDevice();
            address = device == null ? null : device.getAddress();
        }
        return LockMemory.get().connect(address);
    }

    public static void Disconnect(long h) {
        LockMemory.get().disconnect(h);
    }

    /** The lock always answers in UTF-8; the setting is not kept. */
    public static void SetCharset(int encoding) {
    }

    public static int PullLastError() {
        return LockMemory.get().getLastError();
    }

    /** Stores each {@code Name=value} of a comma-separated list. */
    public static int SetDeviceParam(long h, String param) {
        LockMemory memory = LockMemory.get();
        if (!memory.isOpen(h)) {
            return memory.fail(LockMemory.ERROR_CONNECT);
        }
        String[] items = param.split(",");
        for (String item : items) {
            if (item.indexOf('=') <= 0) {
                return memory.fail(LockMemory.ERROR_DATA_INVALID);
            }
        }
        for (String item : items) {
            int eq = item.indexOf('=');
            memory.setParam(item.substring(0, eq).trim(), item.substring(eq + 1));
        }
        return 0;
    }

    /** Answers {@code Name=value} for each comma-separated name, in the order asked. */
    public static int GetDeviceParam(long h, byte[] buf, int[] bufSize, String items) {
        LockMemory memory = LockMemory.get();
        if (!memory.isOpen(h)) {
            return memory.fail(LockMemory.ERROR_CONNECT);
        }
        StringBuilder sb = new StringBuilder();
        for (String name : items.split(",")) {
            if (sb.length() > 0) {
                sb.append(",");
            }
            sb.append(name.trim()).append("=").append(memory.getParam(name.trim()));
        }
        put(sb.toString(), buf, bufSize);
        return 0;
    }

    /**
     * Operation 1 (output) on a door (p1 > 0) opens it for p3 seconds and logs a transaction row
     * for the current user; other operations are not stood in for.
     */
    public static int ControlDevice(long h, long op, long p1, long p2, long p3, long p4, String options) {
        LockMemory memory = LockMemory.get();
        if (!memory.isOpen(h)) {
            return memory.fail(LockMemory.ERROR_CONNECT);
        }
        if (op != 1 || p1 <= 0) {
            return memory.fail(ERROR_UNSUPPORTED);
        }
        memory.logDoorOpen(p1);
        return 0;
    }

    public static int GetTableStruct(long h, byte[] buf, int[] bufSize) {
        LockMemory memory = LockMemory.get();
        if (!memory.isOpen(h)) {
            return memory.fail(LockMemory.ERROR_CONNECT);
        }
        put(memory.getTableStruct(), buf, bufSize);
        return 0;
    }

    public static int SetTableStruct(long h, String struct) {
        LockMemory memory = LockMemory.get();
        if (!memory.isOpen(h)) {
            return memory.fail(LockMemory.ERROR_CONNECT);
        }
        int ret = memory.setTableStruct(struct);
        return ret == 0 ? 0 : memory.fail(ret);
    }

    /**
     * @param filter  {@code Column=value} conditions (tab-separated), or ""
     * @param options "NewRecord" for the rows not yet read that way
     * @return the number of rows
     */
    public static int GetDeviceData(long h, byte[] buf, int[] bufSize, String table, String fields, String filter, String options) {
        LockMemory memory = LockMemory.get();
        if (!memory.isOpen(h)) {
            return memory.fail(LockMemory.ERROR_CONNECT);
        }
        int[] count = new int[1];
        String data = memory.select(table, fields, filter, options != null && options.contains("NewRecord"), count);
        if (data == null) {
            return memory.fail(LockMemory.ERROR_DATA_INVALID);
        }
        put(data, buf, bufSize);
        return count[0];
    }

    /** Adds or updates rows by key, given as tab-separated {@code Column=value} pairs. */
    public static int SetDeviceData(long h, String table, String data, String options) {
        LockMemory memory = LockMemory.get();
        if (!memory.isOpen(h)) {
            return memory.fail(LockMemory.ERROR_CONNECT);
        }
        int ret = memory.setRows(table, data);
        return ret == 0 ? 0 : memory.fail(ret);
    }

    /** Removes the rows matching the {@code Column=value} conditions in data. */
    public static int DeleteDeviceData(long h, String table, String data, String options) {
        LockMemory memory = LockMemory.get();
        if (!memory.isOpen(h)) {
            return memory.fail(LockMemory.ERROR_CONNECT);
        }
        int ret = memory.deleteRows(table, data);
        return ret == 0 ? 0 : memory.fail(ret);
    }

    /** Files are not stood in for. */
    public static int GetDeviceFileData(long h, byte[] buf, int[] bufSize, String file, String options) {
        return LockMemory.get().fail(ERROR_UNSUPPORTED);
    }

    /** Files are not stood in for. */
    public static int SetDeviceFileData(long h, String file, byte[] buf, int bufSize, String options) {
        return LockMemory.get().fail(ERROR_UNSUPPORTED);
    }

    /** Copies the reply into buf, cut to its room (bufSize[0] when set), and reports the bytes. */
    private static void put(String reply, byte[] buf, int[] bufSize) {
        byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
        int room = bufSize[0] > 0 ? Math.min(bufSize[0], buf.length) : buf.length;
        int count = Math.min(bytes.length, room);
        System.arraycopy(bytes, 0, buf, 0, count);
        bufSize[0] = count;
    }
}
