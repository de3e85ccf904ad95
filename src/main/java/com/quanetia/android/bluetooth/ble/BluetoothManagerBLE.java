/*
 * Drives a Bluetooth Low Energy link for the pull SDK: it scans for devices, connects to one in a
 * blocking call, finds the device's service and characteristics, and moves bytes over them. Scans
 * go through scanLe, which picks the newer scanner or the older adapter scan by platform level and
 * stops itself on a timer. connectBlock posts the connect to the main thread and polls until
 * mBluetoothLeCallback reports both the connected state and finished service discovery, which
 * fills the characteristic map. After that, write sends pull data and sendCMDByte sends commands,
 * while notified values go either to the characteristic listener or into a buffer that read
 * drains. Service, adapter, map, buffer, device and listeners are static, so all instances share
 * them, and clean closes the service and builds a new one.
 */
package com.quanetia.android.bluetooth.ble;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.ParcelUuid;
import android.util.Log;

import com.quanetia.android.bluetooth.ZKBluetoothManager;
import com.quanetia.android.bluetooth.device.ZKBluetoothDevice;
import com.quanetia.android.bluetooth.tool.BluetoothTool;
import com.quanetia.android.pullsdk.PullController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
public class BluetoothManagerBLE extends ZKBluetoothManager {

    private final static String TAG = BluetoothManagerBLE.class.getSimpleName();

    /**
     * 默认等待时间 5秒
     */
    private static final int DEFAULT_WAIT_TIME = 10 * 500;

    /**
     * 默认循环间隔时间 0.05 秒
     */
    private static final int DEFAULT_TIME_INTERVAL = 50;

    /**
     * Pause after an earlier link reports disconnected, before connectBlock starts a new connect.
     */
    private static final int DEFAULT_TIME_DISCONNECT_INTERVAL = 1000;

    /**
     * Total attempts connectBlock(device) makes: the first one plus retries, until reconnect
     * reaches this count.
     */
    private static final int DEFAULT_MAX_RECONNECT = 3;

    /**
     * Returned by read and write once the link is down, so callers can tell it apart from 0 bytes.
     */
    private static final int ERROR_CODE_PULL_CONNECT_LOST = -2;

    /**
     * Static, so every instance shares it; initialize in a new instance or in clean replaces it
     * for all of them.
     */
    private static BluetoothLeService mBluetoothLeService;
    private static BluetoothAdapter mBluetoothAdapter;
    /**
     * Characteristics of the matched service, keyed by UUID.toString (lower-case hex), filled on
     * service discovery and emptied by clean.
     */
    private static HashMap<String, BluetoothGattCharacteristic> mGattCharacteristics =
            new HashMap<>();
    private static List<ConnectionLostListener> mConnectionLostListenerList = new ArrayList<>();
    private static ZKBluetoothDevice mBluetoothDevice;
    /**
     * Set by onServicesDiscovered; connectBlock polls it together with the connection state.
     */
    private boolean isGattSearchDown = false;
    private Context mContext;

    //扫描持续时间 5秒
    private static final int SCAN_PERIOD = 5 * 1000;

    private Handler mHandler;

    /**
     * Collects notified bytes from every characteristic except the command one; it is null until
     * connectBlock or cleanPullDataBuffer creates it.
     */
    private static BLEDataBuffer mBleDataBuffer;

    /**
     * Attempts made so far by the current connectBlock run; it is reset to 0 on success and when
     * the attempts run out.
     */
    private int reconnect;

    private boolean mScanning;

    /**
     * 连接过程中 就不需要重连
     */
    private boolean isConnecting = false;

    /**
     * 是否需要处理回调接口 断开后的回调
     */
    private boolean isHandleCallback = true;

    /**
     * 新扫描动作
     */
    private ScanCallback mScanCallback;

    /**
     * 接口 扫描到蓝牙设备
     */
    public interface ConnScanCallback {
        void deviceFind(ZKBluetoothDevice bluetoothDevice);

        void scanStop();
    }

    private ConnScanCallback mConnScanCallback;

    /*
     * 重新写入特征值监听接口
     */
    private static ZKBleCharacteristicListener mZKBleCharacteristicListener;

    /**
     * @deprecated {@link android.bluetooth.BluetoothAdapter.LeScanCallback} 回调,暂时废弃
     */
    private BluetoothAdapter.LeScanCallback mLeScanCallback = new BluetoothAdapter.LeScanCallback() {
        @Override
        public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
            if (mConnScanCallback == null) return;
            mConnScanCallback.deviceFind(new ZKBluetoothDevice(device, rssi, scanRecord,
                    System.currentTimeMillis()));
        }
    };
    /**
     * @deprecated {@link UUID}, 暂时废弃
     */
    private UUID[] mServiceUuids;


    /**
     * 特征值变化监听接口
     */
    public interface ZKBleCharacteristicListener {
        void onCharacteristicChanged(int status,BluetoothGattCharacteristic characteristic);
    }


    public void setZKBleCharacteristicListener(ZKBleCharacteristicListener
            zkBleCharacteristicListener) {
        mZKBleCharacteristicListener = zkBleCharacteristicListener;
    }


    /**
     * 连接断开接口
     */
    public interface ConnectionLostListener {
        void onConnectLost();
    }

    /**
     * Handler() binds to the looper of the constructing thread, so the constructor needs a thread
     * with a Looper, and the scan auto-stop runs on that thread.
     */
    public BluetoothManagerBLE(Context context) {
        super(context);
        mContext = context;
        mHandler = new Handler();
        initialize();
    }

    @Override
    public void cleanPullDataBuffer() {
        // Replacing the buffer drops any bytes not yet read.
        mBleDataBuffer = new BLEDataBuffer();
    }

    public static List<ConnectionLostListener> getConnectionLostListenerList() {
        return mConnectionLostListenerList;
    }

    /**
     * A listener that is already registered is not added a second time.
     */
    public void addConnectionLostListener(ConnectionLostListener connectionLostListener) {
        if (!mConnectionLostListenerList.contains(connectionLostListener)) {
            mConnectionLostListenerList.add(connectionLostListener);
        }
    }

    public static void removeConnectionLostListener(
            ConnectionLostListener connectionLostListener) {
        if (mConnectionLostListenerList != null && mConnectionLostListenerList.contains
                (connectionLostListener)) {
            mConnectionLostListenerList.remove(connectionLostListener);
        }
    }

    /**
     * Builds a fresh service and takes the shared adapter from it; the callback is registered each
     * time, so a rebuilt service still reports to this instance.
     */
    private void initialize() {
        mBluetoothLeService = new BluetoothLeService();
        mBluetoothLeService.initialize(mContext);
        mBluetoothLeService.setBluetoothLeCallback(mBluetoothLeCallback);
        mBluetoothAdapter = mBluetoothLeService.getBluetoothAdapter();
    }


    @Override
    public String getBluetoothAddress() {
        return mBluetoothAdapter.getAddress();
    }

    /**
     * 扫描蓝牙
     *
     * @param enable TRUE开始扫描 false 停止扫描
     */
    public void scanLe(final boolean enable, String filterName, final ConnScanCallback
            mConnScanCallback) {
        // Without a callback the call does nothing at all, not even stopping a running scan.
        if (mConnScanCallback == null) return;
        mHandler.removeCallbacksAndMessages(null);
        this.mConnScanCallback = mConnScanCallback;
        // On the one device model that isCannotFilter checks, the filter is dropped and every
        // advertiser is reported.
        if (isCannotFilter()) {
            filterName = null;
        }
        mScanning = enable;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // filterName is used as a service UUID string, so it must be null or valid UUID text,
            // or the UUID parsing throws.
            lollipopScan(enable, filterName);
        } else {
            kitkatScan(enable, filterName);
        }
        // A started scan stops itself after SCAN_PERIOD (5 s) and reports scanStop. Each call drops
        // the stop still pending, so the scan stops five seconds after the last call.
        if (enable) {
            mHandler.postDelayed(new Runnable() {

                @Override
                public void run() {
                    scanLe(false, null, mConnScanCallback);
                }
            }, SCAN_PERIOD);
        } else {
            // Stopping reports scanStop to the callback passed in this call, which was just
            // stored.
            if (BluetoothManagerBLE.this.mConnScanCallback != null) {
                BluetoothManagerBLE.this.mConnScanCallback.scanStop();
            }
        }
    }

    public void stopScan() {
        // The scan is stopped with the current callback, which hears scanStop, and then cleared.
        scanLe(false, null, mConnScanCallback);
        mConnScanCallback = null;
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void lollipopScan(final boolean enable, String serviceUuid) {
        Log.d(TAG, "lollipopScan: ------------" + enable);


        BluetoothLeScanner bluetoothLeScanner = mBluetoothAdapter.getBluetoothLeScanner();
        // There is no scanner while Bluetooth is off, so the call does nothing then.
        if (bluetoothLeScanner == null) return;
        if (enable) {
            List<ScanFilter> filters = new ArrayList<>();
            if (serviceUuid != null) {
                android.bluetooth.le.ScanFilter scanFilter = new android.bluetooth.le
                        .ScanFilter
                        .Builder()
                        .setServiceUuid(ParcelUuid.fromString(serviceUuid)).build();
                filters.add(scanFilter);
            }
            android.bluetooth.le.ScanSettings settings = new android.bluetooth.le
                    .ScanSettings
                    .Builder()
                    .setScanMode(android.bluetooth.le.ScanSettings.SCAN_MODE_LOW_LATENCY)
                    .build();
            // The cached callback is passed so the stop branch can name the same object;
            // low-latency mode reports results fastest.
            bluetoothLeScanner.startScan(filters, settings, generateScanCallback());
        } else {
            // stopScan only stops the scan that was started with the identical callback object,
            // which generateScanCallback returns every time after its first call.
            mBluetoothAdapter.getBluetoothLeScanner().stopScan
                    (generateScanCallback());
        }
    }

    private void kitkatScan(final boolean enable, String serviceUuid) {
        Log.d(TAG, "kitkatScan: ------------" + enable);
        // A given UUID is kept in mServiceUuids, so later scans given null still filter by the
        // last UUID until setBluetoothScanParameters replaces it.
        if (serviceUuid != null)
            this.mServiceUuids = new UUID[]{UUID.fromString
                    (serviceUuid)};
        if (enable) {
            if (mServiceUuids == null) {
                mBluetoothAdapter.startLeScan(mLeScanCallback);
            } else {
                mBluetoothAdapter.startLeScan(mServiceUuids, mLeScanCallback);
            }
        } else {
            mBluetoothAdapter.stopLeScan(mLeScanCallback);
        }
    }


    /**
     * Compares Build.MODEL with one fixed model string; true means scans run without a service
     * filter.
     */
    public boolean isCannotFilter() {

        final String samsung_s6_version = "SM-G9200";//三星G6 专用
        if (samsung_s6_version.equals(Build.MODEL)) {
            return true;
        } else {
            return false;
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private ScanSettings getScanSetting() {
        int scanMode = android.bluetooth.le.ScanSettings.SCAN_MODE_LOW_LATENCY;
        Log.d(TAG, "getScanMode: " + Build.BRAND);
        if (Build.BRAND.equals("HUAWEI")) scanMode = android.bluetooth.le.ScanSettings
                .SCAN_MODE_LOW_POWER;
        return new android.bluetooth.le.ScanSettings
                .Builder().setScanMode(scanMode).build();
    }


    public void setIsConnecting(boolean isConnecting) {
        this.isConnecting = isConnecting;
    }

    /**
     * Resets the attempt count and allows up to DEFAULT_MAX_RECONNECT attempts.
     */
    public boolean connectBlock(final ZKBluetoothDevice bluetoothDevice) {
        reconnect = 0;
        return connectBlock(bluetoothDevice, DEFAULT_MAX_RECONNECT);
    }

    /**
     * 同步连接蓝牙
     *
     * @param bluetoothDevice 蓝牙Device
     * @return 连接结果 true 成功 false 失败
     */
    public boolean connectBlock(final ZKBluetoothDevice bluetoothDevice, int reconnectMaxCount) {
        if (mBluetoothLeService == null) {
            initialize();
        }
        if (bluetoothDevice == null) return false;
        // An existing link is closed first, waiting up to DEFAULT_WAIT_TIME (10 × 500 = 5000 ms,
        // polled every 50 ms, about 100 polls) for the disconnected state; if that never comes,
        // the call fails without retrying.
        if (checkConnectState()) {//断开已连接的设备
            clean();
            int total = 0;
            while (total < DEFAULT_WAIT_TIME && !checkDisConnectState()) {
                BluetoothTool.threadSleep(DEFAULT_TIME_INTERVAL);
                total += DEFAULT_TIME_INTERVAL;
            }
            if (!checkDisConnectState()) {
                return false;
            }
            BluetoothTool.threadSleep(DEFAULT_TIME_DISCONNECT_INTERVAL);
        }
        // Each connect gets a fresh buffer, so bytes from an earlier link are never read on this
        // one.
        mBleDataBuffer = new BLEDataBuffer();
        mBluetoothDevice = bluetoothDevice;

        // Cleared before connecting so that a true left over from the previous link cannot end the
        // wait loop early.
        isGattSearchDown = false;
        final Context context = mContext;
        Handler handler = new Handler(Looper.getMainLooper());
        // The connect runs on the main thread while this thread blocks in the loop below; if this
        // is called from the main thread, the posted connect only runs after the loop has timed
        // out, so callers use a worker thread.
        handler.post(new Runnable() {
            @Override
            public void run() {
                mBluetoothLeService.connect(context, bluetoothDevice.getAddress());
            }
        });

        int totalTime = 0;
        while (totalTime < DEFAULT_WAIT_TIME && (!checkConnectState() || !isGattSearchDown)) {
            BluetoothTool.threadSleep(DEFAULT_TIME_INTERVAL);
            totalTime += DEFAULT_TIME_INTERVAL;
        }
        // Success requires the connected state and finished service discovery.
        if (checkConnectState() && isGattSearchDown) {
            reconnect = 0;
            isHandleCallback = true;
            return true;
        } else {
            // A failed attempt is closed and the service rebuilt before any retry.
            clean();
        }
        // Retries recurse. With a count of 3, the first two failures leave reconnect at 1 and 2,
        // both below 3, so it retries; the third failure makes it 3, resets it and returns false.
        // A count of 1 or less allows one attempt.
        reconnect++;
        if (reconnect < reconnectMaxCount) {
            return connectBlock(bluetoothDevice, reconnectMaxCount);
        } else {
            reconnect = 0;
            return false;
        }
    }

    public BluetoothDevice generateBtDevice(String deviceAddress) {
        if ( mBluetoothAdapter != null) {
            return mBluetoothAdapter.getRemoteDevice(deviceAddress);
        }
        return null;
    }

    @Deprecated
    public void setBluetoothScanParameters(UUID[] scanServiceUuids, BluetoothAdapter

            .LeScanCallback callback) {
        mServiceUuids = scanServiceUuids;
        setLeScanCallback(callback);
    }

    /**
     * 设置蓝牙扫描
     *
     * @param callback Returns scan results via
     * {@link BluetoothAdapter.LeScanCallback}.
     */
    @Deprecated
    public void setLeScanCallback(BluetoothAdapter.LeScanCallback callback) {
        mLeScanCallback = callback;
    }

    public boolean checkConnectState() {
        return getConnectState() == BluetoothGatt.STATE_CONNECTED;
    }

    public boolean checkDisConnectState() {
        return getConnectState() == BluetoothGatt.STATE_DISCONNECTED;
    }

    /**
     * The last connected device is handed out only while the link is up.
     */
    public ZKBluetoothDevice getBluetoothDevice() {
        return checkConnectState() ? mBluetoothDevice : null;
    }

    public int getConnectState() {
        // With no service, the state counts as disconnected.
        if (mBluetoothLeService == null) return BluetoothGatt.STATE_DISCONNECTED;
        return mBluetoothLeService.getConnectionState();
    }

    /**
     * 断开蓝牙连接
     */
    public void disconnect() {
        // By default the ConnectionLostListener entries are not told about this disconnect.
        disconnect(false);
    }

    /**
     * 断开蓝牙连接
     *
     * @param isCallback 断开后是否通知连接断开监听
     */
    public void disconnect(boolean isCallback) {
        if (mBluetoothLeService != null) {
            try {
                // Set before disconnecting so the disconnect callback sees it; the callback sets
                // it back to true afterwards, so it covers one disconnect only.
                isHandleCallback = isCallback;
                mBluetoothLeService.disconnect();
            } catch (Exception e) {
                Log.e(TAG, "disconnect: error", e);
            }
        }
    }

    /**
     * 清除Characteristic 对象
     */
    public void clean() {
        // Closes the current service and builds a new one through initialize, so the callback
        // stays registered; the pull state in PullController is cleared as well.
        Log.d(TAG, "mBluetoothLeService.getBluetoothGatt() :" + mBluetoothLeService
                .getBluetoothGatt());
        mGattCharacteristics.clear();
        mBluetoothLeService.close();
        mBluetoothLeService = null;
        PullController.cleanPullState();
        initialize();
    }

    /**
     * write data
     * 封装BluetoothLeService 写入整个数据
     *
     * @param sendData 发送数据
     * @param offset   偏移量
     * @param count    发送数据byte长度
     * @return 发送成功的数据 byte长度
     */
    @Override
    public synchronized int write(byte[] sendData, int offset, int count) {
        // Pull data goes to the pull characteristic; when it is missing (no discovery yet, or
        // after clean), 0 bytes are reported.
        BluetoothGattCharacteristic characteristic = mGattCharacteristics.get
                (BioBTGattAttributes.CHARACTERISTIC_PULL);
        if (characteristic == null) return 0;
        Log.d(TAG, "-----pull write-----" + BluetoothTool.getHexString(sendData, offset, count,
                true));
        // Only the count bytes from offset are written.
        characteristic.setValue(Arrays.copyOfRange(sendData, offset, offset + count));
        mBluetoothLeService.writeCharacteristic(characteristic);

        try {
            Log.d(TAG, "start wait");
            // wait needs the object's monitor, held here because the method is synchronized; the
            // monitor is released during the roughly 20 ms pause.
            this.wait(20);
            Log.d(TAG, "end wait");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The count is reported whether or not the write went through; only a lost link changes
        // the result, to -2.
        return checkConnectState() ? count : ERROR_CODE_PULL_CONNECT_LOST;
    }


    public void sendCMDByte(byte[] bytes) {

        BluetoothGattCharacteristic characteristic = mGattCharacteristics.get
                (BioBTGattAttributes.CHARACTERISTIC_CMD);
        // With no command characteristic, nothing is sent.
        if (characteristic == null) return;

        int sendBytesLength = bytes.length;
        int offsetIndex = 0;
        int sendCount = 0;
        // Sends chunks of at most 20 bytes, with 10 ms between writes; for example, 45 bytes go as
        // 20, 20 and 5. An empty array sends nothing.
        while (offsetIndex < sendBytesLength) {
            if ((sendBytesLength - offsetIndex) > 20)
                sendCount = 20;
            else
                sendCount = sendBytesLength - offsetIndex;
            byte[] nb = new byte[sendCount];
            System.arraycopy(bytes, offsetIndex, nb, 0, sendCount);
            characteristic.setValue(nb);
            mBluetoothLeService.writeCharacteristic(characteristic);
            BluetoothTool.threadSleep(10);
            offsetIndex += sendCount;
        }
    }

    public void sendCMDString(String cmd) {
        // Encoded with the platform default charset.
        byte[] sendBytes = cmd.getBytes();
        Log.d(TAG, cmd);
        sendCMDByte(sendBytes);
    }


    public void setBluetoothMTU(int mtu) {
        Log.d(TAG, "trying to set MTU");
        mBluetoothLeService.setBluetoothMTU(mtu);
    }

    /**
     * 读取 buffer
     * 非阻塞方法 ，Buffer 没数据时 返回结果
     *
     * @param readBuffer 读取的存储 缓存
     * @param offset     偏移量
     * @param count      读取的长度
     * @return 读取的长度 -2=蓝牙已经断开
     */
    @Override
    public int read(byte[] readBuffer, int offset, int count) {
        try {
            // mBleDataBuffer is null before the first connect or cleanPullDataBuffer; the
            // exception that causes is caught below and reported as 0.
            int available = mBleDataBuffer.available();
            if (available > 0) {
                Log.d(TAG, "pull read offset = " + offset);
                Log.d(TAG, "pull read count = " + count);
                // Reads at most count bytes: with 100 available and count 64, 64 are read and the
                // other 36 wait for the next call.
                int readCount = available > count ? count : available;
                //将数据读取 buffer中
                int readLen = mBleDataBuffer.read(readBuffer, offset, readCount);
                Log.d(TAG, "--------pull read ------" + BluetoothTool.getHexString(readBuffer,
                        offset, readLen, true));
                return readLen;
            }
        } catch (Exception e) {
            Log.e(TAG, "read error", e);
            return 0;
        }
        // With an empty buffer the result is 0 while connected and -2 once the link is lost.
        return checkConnectState() ? 0 : ERROR_CODE_PULL_CONNECT_LOST;
    }

    public void disableBluetooth() {
        if (mBluetoothAdapter != null && mBluetoothAdapter.isEnabled()) {
            // disable and enable return at once; the adapter changes state later.
            mBluetoothAdapter.disable();
        }
    }

    public void enableBluetooth() {
        if ((mBluetoothAdapter != null && !mBluetoothAdapter.isEnabled())) {
            mBluetoothAdapter.enable();
        }
    }

    public boolean isEnableBluetooth() {
        return mBluetoothAdapter != null && mBluetoothAdapter.isEnabled();
    }

    public void enableBluetoothSystemDialog() {
        if (!mBluetoothAdapter.isEnabled()) {
            Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            // FLAG_ACTIVITY_NEW_TASK lets the request start from a context that is not an
            // Activity.
            enableBtIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(enableBtIntent);
        }

    }

    private BluetoothLeService.BluetoothLeCallback mBluetoothLeCallback = new
            BluetoothLeService.BluetoothLeCallback() {
                // Notifications from the command characteristic go only to
                // mZKBleCharacteristicListener and are dropped if none is set; the value of every
                // other characteristic is appended to the read buffer.
                @Override
                public void onCharacteristicChanged(int status,BluetoothGattCharacteristic characteristic) {
                    Log.d(TAG, "onCharacteristicChanged1");
                    if (characteristic.getUuid().toString().equals(BioBTGattAttributes
                            .CHARACTERISTIC_CMD)) {
                        Log.d(TAG, "onCharacteristicChanged2");
                        if (mZKBleCharacteristicListener != null) {
                            Log.d(TAG, "onCharacteristicChanged3");
                            mZKBleCharacteristicListener.onCharacteristicChanged(status,characteristic);
                        }
                        return;
                    }
                    mBleDataBuffer.append(characteristic.getValue());
                }

                @Override
                public void onServicesDiscovered() {
                    Log.d(TAG, "onServicesDiscovered");
                    filterAndSaveGattService(mBluetoothLeService.getSupportedGattServices());
                    // Set after the map is filled, so connectBlock finds the characteristics in
                    // place once it sees this flag.
                    isGattSearchDown = true;
                }

                @Override
                public void onConnectionStateChange(int status) {
                    // 连接断开
                    if (status == BluetoothLeService.STATE_CHANGE_DISCONNECTED) {
                        mBluetoothDevice = null;
                        clean();

                        Log.e(TAG, " bluetooth has been offline ! isConnecting : " +
                                isConnecting);
                        // Listeners hear of the loss only if the disconnect was not started
                        // through disconnect(false) and no connect is marked in progress through
                        // setIsConnecting.
                        if (isHandleCallback && !isConnecting) {
                            Log.d(TAG, "mZKBleConnectStateChangeListenerList size " +
                                    mConnectionLostListenerList.size());
                            for (ConnectionLostListener zkBleListener :
                                    mConnectionLostListenerList) {
                                zkBleListener.onConnectLost();
                            }
                        }
                        isHandleCallback = true;
                    }
                }
            };


    /**
     * Only the first service whose UUID string equals SERVICE_BIO_BL is used; if none matches, the
     * map is left unchanged.
     */
    private void filterAndSaveGattService(List<BluetoothGattService> gattServices) {
        if (gattServices == null) return;
        for (BluetoothGattService gattService : gattServices) {
            if (gattService.getUuid().toString().equals(BioBTGattAttributes.SERVICE_BIO_BL)) {
                saveAndNotifyCharacteristics(gattService.getCharacteristics());
                break;
            }
        }
    }

    private void saveAndNotifyCharacteristics(
            List<BluetoothGattCharacteristic> gattCharacteristics) {
        // Every characteristic of the service is stored and has notifications switched on, which
        // is what feeds onCharacteristicChanged.
        mGattCharacteristics.clear();
        for (BluetoothGattCharacteristic gattCharacteristic : gattCharacteristics) {
            mGattCharacteristics.put(gattCharacteristic.getUuid().toString(), gattCharacteristic);
            mBluetoothLeService.setCharacteristicNotification(gattCharacteristic, true);
        }
    }

    private void disableNotify() {
        for (Map.Entry<String, BluetoothGattCharacteristic> entry : mGattCharacteristics
                .entrySet()) {
            BluetoothGattCharacteristic characteristic = entry.getValue();
            mBluetoothLeService.setCharacteristicNotification(characteristic, false);
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private ScanCallback generateScanCallback() {
        if (mScanCallback != null) return mScanCallback;
        mScanCallback = new ScanCallback() {
            @Override
            public void onScanResult(int callbackType, ScanResult result) {
                super.onScanResult(callbackType, result);
                if (mConnScanCallback == null) return;
                // Each result becomes a ZKBluetoothDevice; a device seen again is reported again,
                // since nothing here removes repeats.
                final ZKBluetoothDevice bluetoothDevice = new ZKBluetoothDevice(result);
                mConnScanCallback.deviceFind(bluetoothDevice);
            }
        };
        return mScanCallback;
    }
}
