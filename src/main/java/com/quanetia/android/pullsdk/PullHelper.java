/*
 * Static wrappers around the PullSDK native calls for connecting and for reading and writing
 * device parameters, table data, table structure and files. The device wrappers store their result
 * in the shared lastRet, and most turn an exception into PULL_CONNECT_ERROR (-2) instead of
 * throwing. Read wrappers take bufferSize as an in/out array whose slot 0 holds the buffer
 * capacity on entry and the reported length on return, zeroed when the call fails. The helper
 * methods first clear the Bluetooth manager's pull data buffer, then size the array from the
 * caller's buffer and delegate to the matching wrapper.
 */
package com.quanetia.android.pullsdk;

import com.quanetia.android.bluetooth.ZKBluetoothFactory;
import com.quanetia.android.tool.CommonUtil;
import com.quanetia.android.tool.ZKLog;

public class PullHelper {
    private static final String TAG = "PullHelper";

    /**
     * Progress of connectPull: STATE_PULL_CONNECTING during the attempt, then CONNECTED or NONE;
     * read through getPullState.
     */
    private static int mPullState;
    public static final int STATE_PULL_NONE = 3;
    public static final int STATE_PULL_CONNECTING = 4;
    public static final int STATE_PULL_CONNECTED = 5;
    public static final int PULL_CONNECT_ERROR = -2;
    /**
     * Capacity used by GetTableStruct for the table structure text.
     */
    private static final int DEFAULT_BUFFER_LENGTH = 4096;
    /**
     * Length of the bufferSize arrays; only slot 0 is set or read here.
     */
    private static final int DEFAULT_BUFFER_SIZE_LENGTH = 8;
    /**
     * Result of the most recent device call from any wrapper, overwritten by each call.
     */
    private static int lastRet;

    public PullHelper() {
    }

    public static void setCharset(int encoding) {
        ZKLog.debug("PullHelper", "setCharset: " + encoding);
        PullSDK.SetCharset(encoding);
    }

    /**
     * Returns the SDK handle, or 0 when Connect returns 0 or throws, after logging the SDK's last
     * error code.
     */
    public static long connectPull(String protocol, String address, int port, int timeout, String passwd) {
        ZKLog.debug("PullHelper", "connecting pull");
        upDataState(STATE_PULL_CONNECTING);
        long pullHandle = 0;
        // Builds a comma-separated key=value list such as
        // "protocol=BLUETOOTH,address=,timeout=5000,passwd=..." for an empty address and a 5000 ms
        // timeout.
        String parameters = "protocol=" + protocol + "," + "address=" + address + "," + "timeout=" + timeout + "," + "passwd=" + passwd;
        // the password is masked in the log
        ZKLog.debug("PullHelper", "my parameters is : " + "protocol=" + protocol + "," + "address=" + address + "," + "timeout=" + timeout + "," + "passwd=***");
        try {
            // An exception leaves pullHandle at 0, so control falls into the failure branch below.
            pullHandle = PullSDK.Connect(parameters);
        } catch (Exception e) {
            ZKLog.logError("PullHelper", "pull connect error");
        }
        ZKLog.debug("PullHelper", "My PULL HANDLE IS : " + pullHandle);
        if (pullHandle != 0L) {
            upDataState(STATE_PULL_CONNECTED);
            return pullHandle;
        } else {
            upDataState(STATE_PULL_NONE);
            int error = PullSDK.PullLastError();
            ZKLog.logError("PullHelper", "PULL ERROR CODE IS : " + error);
            return 0L;
        }
    }

    public static void upDataState(int state) {
        ZKLog.debug("PullHelper", "setPullState() " + mPullState + " -> " + state);
        mPullState = state;
    }

    /**
     * bufferSize[0] must hold the buffer capacity on entry; a negative result sets it to 0 so
     * callers see no data, while an exception leaves it as it was and returns -2.
     */
    public static int getDeviceParam(long pullHandle, byte[] buffer, int[] bufferSize, String param) {
        try {
            lastRet = PullSDK.GetDeviceParam(pullHandle, buffer, bufferSize, param);
            ZKLog.debug("PullHelper", "my get device param ret is :" + lastRet);
            ZKLog.debug("PullHelper", "my get device param buffer size is :" + bufferSize[0]);
            if (lastRet < 0) {
                bufferSize[0] = 0;
            }
        } catch (Exception e) {
            lastRet = PULL_CONNECT_ERROR;
            ZKLog.logException("PullHelper", "getDeviceParam error", e);
        }
        return lastRet;
    }

    public static int getDeviceFileData(long pullHandle, byte[] buffer, int[] bufferSize, String fileName, String param) {
        try {
            lastRet = PullSDK.GetDeviceFileData(pullHandle, buffer, bufferSize, fileName, param);
            ZKLog.debug("PullHelper", "my get device file data ret is :" + lastRet);
            ZKLog.debug("PullHelper", "my get device file data buffer size is :" + bufferSize[0]);
            if (lastRet < 0) {
                bufferSize[0] = 0;
            }
        } catch (Exception e) {
            lastRet = PULL_CONNECT_ERROR;
            ZKLog.logException("PullHelper", "getDeviceFileData error", e);
        }
        return lastRet;
    }

    /**
     * bufferSize is passed by value here since nothing is read back.
     */
    public static int setDeviceFileData(long pullHandle, String fileName, byte[] buffer, int bufferSize, String param) {
        try {
            lastRet = PullSDK.SetDeviceFileData(pullHandle, fileName, buffer, bufferSize, param);
        } catch (Exception e) {
            lastRet = PULL_CONNECT_ERROR;
            ZKLog.logException("PullHelper", "setDeviceFileData error", e);
        }
        return lastRet;
    }

    public static int SetDeviceParam(long pullHandle, String param) {
        try {
            lastRet = PullSDK.SetDeviceParam(pullHandle, param);
        } catch (Exception e) {
            lastRet = PULL_CONNECT_ERROR;
            ZKLog.logException("PullHelper", "setDeviceFileData error", e);
        }
        return lastRet;
    }

    /**
     * Reports 0 whenever PullController holds no handle, so a failure recorded before
     * cleanPullState or a failed connect is hidden.
     */
    public static int getLastRet() {
        if (PullController.mPullHandle != 0L) {
            return lastRet;
        } else {
            return 0;
        }
    }

    public static int getPullState() {
        return mPullState;
    }

    /**
     * A null options string is sent as empty; unlike the other wrappers this one does not catch
     * exceptions, so they reach the caller.
     */
    public static int controlDevice(long pullHandle, long operationID, long param1, long param2, long param3, long param4, String options) {
        if (options == null) {
            options = "";
        }

        ZKLog.debug("PullHelper",
                "start control Device ---the opera data is " + operationID + "." + param1 + "." + param2 + "." + param3 + "." + param4 + "." + options);
        lastRet = PullSDK.ControlDevice(pullHandle, operationID, param1, param2, param3, param4, options);
        ZKLog.debug("PullHelper", "control device ret is " + lastRet);
        return lastRet;
    }

    /**
     * Reads the table structure into a 4096-byte buffer and returns it as text, or an empty string
     * whenever lastRet is not 0, including after an exception.
     */
    public static String GetTableStruct(long pullHandle) {
        cleanPullDataBuffer();
        byte[] buffer = new byte[DEFAULT_BUFFER_LENGTH];
        int[] bufferSize = new int[DEFAULT_BUFFER_SIZE_LENGTH];
        bufferSize[0] = buffer.length;
        try {
            lastRet = PullSDK.GetTableStruct(pullHandle, buffer, bufferSize);
            ZKLog.debug("PullHelper", "my get device Table Struct ret is :" + lastRet);
            ZKLog.debug("PullHelper", "my get device Table Struct buffer size is :" + bufferSize[0]);
        } catch (Exception e) {
            lastRet = PULL_CONNECT_ERROR;
            ZKLog.logException("PullHelper", "GetTableStruct error", e);
        }
        // trim drops the zero bytes left in the unused tail of the buffer, since it strips
        // characters at or below the space.
        String tableStruct = new String(buffer).trim();
        ZKLog.debug("PullHelper", tableStruct);
        return lastRet != 0 ? "" : tableStruct;
    }

    public static int SetTableStruct(long pullHandle, String tableStruct) {
        try {
            lastRet = PullSDK.SetTableStruct(pullHandle, tableStruct);
            ZKLog.debug("PullHelper", "set Table Struct ret is : " + lastRet);
        } catch (Exception e) {
            // -1 here, not PULL_CONNECT_ERROR as in the other wrappers.
            lastRet = -1;
            ZKLog.logException("PullHelper", "Set Table Struct error", e);
        }
        return lastRet;
    }

    /**
     * Same in/out bufferSize contract as getDeviceParam.
     */
    public static int GetDeviceData(long pullHandle, byte[] buffer, int[] bufferSize, String tableName, String fields, String condition, String options) {
        try {
            lastRet = PullSDK.GetDeviceData(pullHandle, buffer, bufferSize, tableName, fields, condition, options);
            ZKLog.debug("PullHelper", "my get device data ret is :" + lastRet);
            ZKLog.debug("PullHelper", "my get device data buffer size is :" + bufferSize[0]);
            if (lastRet < 0) {
                bufferSize[0] = 0;
            }
        } catch (Exception e) {
            lastRet = PULL_CONNECT_ERROR;
            ZKLog.logException("PullHelper", "GetDeviceData error", e);
        }
        return lastRet;
    }

    public static int SetDeviceData(long pullHandle, String tableName, String data, String options) {
        try {
            lastRet = PullSDK.SetDeviceData(pullHandle, tableName, data, options);
            ZKLog.debug("PullHelper", "my set device data ret is :" + lastRet);
        } catch (Exception e) {
            lastRet = PULL_CONNECT_ERROR;
            ZKLog.logException("PullHelper", "SetDeviceData error", e);
        }
        return lastRet;
    }

    public static int DeleteDeviceData(long pullHandle, String tableName, String data, String options) {
        try {
            lastRet = PullSDK.DeleteDeviceData(pullHandle, tableName, data, options);
            ZKLog.debug("PullHelper", "my delete device data ret is :" + lastRet);
        } catch (Exception e) {
            lastRet = PULL_CONNECT_ERROR;
            ZKLog.logException("PullHelper", "DeleteDeviceData error", e);
        }
        return lastRet;
    }

    /**
     * Delegates to the manager returned by ZKBluetoothFactory; called before each read in the
     * helpers and in GetTableStruct.
     */
    private static void cleanPullDataBuffer() {
        ZKBluetoothFactory.getZKBluetoothManager().cleanPullDataBuffer();
    }

    /**
     * Returns the wrapper's result, not the reported length, which is dropped with the local size
     * array; the whole buffer is logged as text.
     */
    public static int getDeviceParamHelper(long pullHandle, byte[] buffer, String param) {
        cleanPullDataBuffer();
        int[] bufferSize = new int[DEFAULT_BUFFER_SIZE_LENGTH];
        bufferSize[0] = buffer.length;
        lastRet = getDeviceParam(pullHandle, buffer, bufferSize, param);
        ZKLog.debug("PullHelper", "data : " + new String(buffer).trim());
        ZKLog.debug("PullHelper", "data count =" + lastRet);
        return lastRet;
    }

    /**
     * Same steps as getDeviceParamHelper, for table rows.
     */
    public static int getDeviceDataHelper(long pullHandle, byte[] buffer, String tableName, String fields, String condition, String options) {
        cleanPullDataBuffer();
        int[] bufferSize = new int[DEFAULT_BUFFER_SIZE_LENGTH];
        bufferSize[0] = buffer.length;
        lastRet = GetDeviceData(pullHandle, buffer, bufferSize, tableName, fields, condition, options);
        ZKLog.debug("PullHelper", "data : " + new String(buffer).trim());
        ZKLog.debug("PullHelper", "data count =" + lastRet);
        return lastRet;
    }

    public static int getDeviceFileDataHelper(long pullHandle, byte[] buffer, String fileName, String param) {
        cleanPullDataBuffer();
        int[] bufferSize = new int[DEFAULT_BUFFER_SIZE_LENGTH];
        bufferSize[0] = buffer.length;
        lastRet = getDeviceFileData(pullHandle, buffer, bufferSize, fileName, param);
        // Hex-dumps only the reported length, which is 0 after a failed read.
        ZKLog.debug("PullHelper", CommonUtil.bytesToHex(buffer, 0, bufferSize[0], true));
        return lastRet;
    }
}
