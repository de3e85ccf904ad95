/*
 * Static connection state for the pull SDK link: the connect methods go through
 * PullHelper.connectPull and record the returned handle and state in upDateStateByRet. disconnect,
 * setSleepTime and shoutDownExternalDevice act only while the state is STATE_PULL_CONNECTED and
 * otherwise return early. This state is separate from PullHelper's own mPullState, though
 * PullHelper.getLastRet reads mPullHandle here.
 */
package com.quanetia.android.pullsdk;

import android.bluetooth.BluetoothDevice;
import android.util.Log;

public class PullController {
    private static final String TAG = PullController.class.getSimpleName();
    public static final int ERROR_WRONG_PWD = -14;
    /**
     * Nonzero while connected; set by upDateStateByRet and reset by cleanPullState.
     */
    public static long mPullHandle;
    private static int mPullState;
    public static final int STATE_PULL_NONE = 3;
    public static final int STATE_PULL_CONNECTED = 5;
    private static BluetoothDevice mBluetoothDevice;

    public PullController() {
    }

    public static long connectPullByBluetooth(String pwd, int timeOut) {
        long ret = PullHelper.connectPull("BLUETOOTH", "", 0, timeOut, pwd);
        upDateStateByRet(ret);
        return ret;
    }

    public static long connectPullByBluetooth(BluetoothDevice device) {
        mBluetoothDevice = device;
        long ret = PullHelper.connectPull("BLUETOOTH", device.getAddress(), 4370, 2000, "1234");
        upDateStateByRet(ret);
        return ret;
    }

    public static void setBluetoothDevice(BluetoothDevice device) {
        mBluetoothDevice = device;
    }

    /**
     * Disconnects the handle passed in, not necessarily mPullHandle, and leaves mPullHandle
     * unchanged.
     */
    public static void disconnect(long pullHandle) {
        Log.d(TAG, "start pull disconnect              my pull state is " + mPullState);
        if (mPullState != STATE_PULL_CONNECTED) {
            return;
        }
        PullSDK.Disconnect(pullHandle);
        mPullState = STATE_PULL_NONE;
    }

    public static void cleanPullState() {
        mPullHandle = 0L;
        mPullState = STATE_PULL_NONE;
    }

    public static boolean setSleepTime(int interval) {
        Log.d(TAG, "start set sleep time               my pull state is " + mPullState);
        if (mPullState != STATE_PULL_CONNECTED) {
            return false;
        }
        // Interval is given in minutes and sent in seconds, e.g. 5 gives "sys.autopower=300".
        String paramValue = "sys.autopower=" + interval * 60;
        int ret = PullSDK.SetDeviceParam(mPullHandle, paramValue);
        Log.d(TAG, "setSleepTime CMD is " + paramValue + "      ans ret =" + ret);
        return ret == 0;
    }

    public static boolean shoutDownExternalDevice() {
        Log.d(TAG, "start shoutDownDevice               my pull state is " + mPullHandle);
        if (mPullState != STATE_PULL_CONNECTED) {
            return false;
        }
        int ret = PullSDK.ControlDevice(mPullHandle, 1L, 0L, 0L, 6L, 0L, "");
        Log.d(TAG, "shoutDownDevice     ans ret =" + ret);
        return ret == 0;
    }

    public static long getPullHandle() {
        return mPullHandle;
    }

    public static int getPullLastError() {
        return PullSDK.PullLastError();
    }

    /**
     * Checks the SDK's last error at the time of this call against -14.
     */
    public static boolean isWrongPullPwd() {
        int error = getPullLastError();
        return error == ERROR_WRONG_PWD;
    }

    /**
     * Any nonzero return counts as a handle and marks the link connected; 0 clears both fields.
     */
    public static void upDateStateByRet(long ret) {
        Log.d(TAG, "updatePullState    ret = " + ret);
        if (ret != 0) {
            mPullState = STATE_PULL_CONNECTED;
            mPullHandle = ret;
        } else {
            mPullState = STATE_PULL_NONE;
            mPullHandle = 0L;
        }

    }
}
