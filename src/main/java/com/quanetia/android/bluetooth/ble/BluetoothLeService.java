package com.quanetia.android.bluetooth.ble;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.os.Build;
import android.util.Log;

import java.util.LinkedList;
import java.util.List;
import java.util.UUID;

/**
 * One GATT connection to a lock. Not an Android Service: the manager creates it with new and
 * passes the context in. GATT callbacks may arrive on the binder thread (or, under Robolectric,
 * inside the GATT call itself), and {@link #close()} may be called from inside them, so no lock is
 * held while they are dispatched.
 */
@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
public class BluetoothLeService {
    private final static String TAG = BluetoothLeService.class.getSimpleName();

    /**
     * Passed to {@link BluetoothLeCallback#onConnectionStateChange(int)} when the link is lost.
     */
    public static final int STATE_CHANGE_DISCONNECTED = 11;

    public interface BluetoothLeCallback {
        void onCharacteristicChanged(int status, BluetoothGattCharacteristic characteristic);

        void onServicesDiscovered();

        void onConnectionStateChange(int status);
    }

    private BluetoothAdapter mBluetoothAdapter;
    private volatile BluetoothGatt mBluetoothGatt;
    private volatile int mConnectionState = BluetoothProfile.STATE_DISCONNECTED;
    private BluetoothLeCallback mBluetoothLeCallback;

    /**
     * GATT allows one outstanding write; characteristic and descriptor writes wait here and go out
     * one at a time, each after the previous one's write callback.
     */
    private final LinkedList<WriteRequest> mWriteQueue = new LinkedList<>();
    private boolean mWriting;

    private static class WriteRequest {
        final BluetoothGattCharacteristic characteristic;
        final BluetoothGattDescriptor descriptor;
        final byte[] value;

        WriteRequest(BluetoothGattCharacteristic characteristic, BluetoothGattDescriptor descriptor,
                     byte[] value) {
            this.characteristic = characteristic;
            this.descriptor = descriptor;
            this.value = value;
        }
    }

    /**
     * Each callback reads mBluetoothLeCallback once into a local, so setting it to null
     * concurrently cannot land between the check and the call.
     */
    private final BluetoothGattCallback mGattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            Log.d(TAG, "onConnectionStateChange status=" + status + " newState=" + newState);
            // Only CONNECTED and DISCONNECTED are acted on; other states are only logged.
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                // May arrive before connectGatt has returned the gatt to connect().
                mBluetoothGatt = gatt;
                mConnectionState = BluetoothProfile.STATE_CONNECTED;
                gatt.discoverServices();
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                mConnectionState = BluetoothProfile.STATE_DISCONNECTED;
                // Queued writes get no write callback after the link drops. Without this reset
                // mWriting would stay true, and every later enqueue would wait forever.
                clearWriteQueue();
                BluetoothLeCallback callback = mBluetoothLeCallback;
                if (callback != null) callback.onConnectionStateChange(STATE_CHANGE_DISCONNECTED);
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            Log.d(TAG, "onServicesDiscovered status=" + status);
            BluetoothLeCallback callback = mBluetoothLeCallback;
            // A failed discovery reaches the callback neither as discovered nor as a disconnect.
            if (status == BluetoothGatt.GATT_SUCCESS && callback != null) {
                callback.onServicesDiscovered();
            }
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt,
                                            BluetoothGattCharacteristic characteristic) {
            BluetoothLeCallback callback = mBluetoothLeCallback;
            if (callback != null) {
                // Notifications carry no status, so GATT_SUCCESS is always passed.
                callback.onCharacteristicChanged(BluetoothGatt.GATT_SUCCESS, characteristic);
            }
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt,
                                          BluetoothGattCharacteristic characteristic, int status) {
            // The status is not checked: a failed write still releases the queue for the next one.
            nextWrite();
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor,
                                      int status) {
            nextWrite();
        }
    };

    /**
     * False when there is no Bluetooth service or adapter; connect then refuses every address.
     */
    public boolean initialize(Context context) {
        BluetoothManager bluetoothManager = (BluetoothManager) context.getSystemService(Context
                .BLUETOOTH_SERVICE);
        if (bluetoothManager == null) return false;
        mBluetoothAdapter = bluetoothManager.getAdapter();
        return mBluetoothAdapter != null;
    }

    public void setBluetoothLeCallback(BluetoothLeCallback bluetoothLeCallback) {
        mBluetoothLeCallback = bluetoothLeCallback;
    }

    public BluetoothAdapter getBluetoothAdapter() {
        return mBluetoothAdapter;
    }

    public BluetoothGatt getBluetoothGatt() {
        return mBluetoothGatt;
    }

    /**
     * @return one of BluetoothProfile.STATE_DISCONNECTED, _CONNECTING, _CONNECTED
     */
    public int getConnectionState() {
        return mConnectionState;
    }

    /**
     * Connects to the GATT server of the device; services are discovered once connected.
     */
    public boolean connect(Context context, String address) {
        if (mBluetoothAdapter == null || address == null) return false;
        BluetoothDevice device = mBluetoothAdapter.getRemoteDevice(address);
        // Set before connectGatt: the connected callback may already come during the call.
        mConnectionState = BluetoothProfile.STATE_CONNECTING;
        BluetoothGatt gatt;
        // From M on the LE transport is requested so a dual-mode device is not reached over
        // classic. autoConnect false means one direct attempt.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            gatt = device.connectGatt(context, false, mGattCallback, BluetoothDevice.TRANSPORT_LE);
        } else {
            gatt = device.connectGatt(context, false, mGattCallback);
        }
        if (gatt == null) {
            mConnectionState = BluetoothProfile.STATE_DISCONNECTED;
            return false;
        }
        // connectGatt returns the same object the callbacks receive, so this may store the gatt a
        // second time.
        mBluetoothGatt = gatt;
        return true;
    }

    /**
     * The disconnect is reported through the callback as onConnectionStateChange(11).
     */
    public void disconnect() {
        BluetoothGatt gatt = mBluetoothGatt;
        if (gatt == null) return;
        gatt.disconnect();
    }

    public void close() {
        BluetoothGatt gatt = mBluetoothGatt;
        // Cleared before gatt.close so writes racing with the close see no gatt. Unlike
        // disconnect, close reports nothing to the callback.
        mBluetoothGatt = null;
        mConnectionState = BluetoothProfile.STATE_DISCONNECTED;
        clearWriteQueue();
        if (gatt != null) gatt.close();
    }

    /**
     * Queues a write of the characteristic's current value.
     */
    public boolean writeCharacteristic(BluetoothGattCharacteristic characteristic) {
        if (mBluetoothGatt == null) return false;
        // Returns true once queued, not once written.
        enqueue(new WriteRequest(characteristic, null, characteristic.getValue()));
        return true;
    }

    /**
     * Turns notifications of the characteristic on or off, locally and in its CCCD descriptor.
     */
    public void setCharacteristicNotification(BluetoothGattCharacteristic characteristic,
                                              boolean enabled) {
        BluetoothGatt gatt = mBluetoothGatt;
        if (gatt == null) return;
        gatt.setCharacteristicNotification(characteristic, enabled);
        BluetoothGattDescriptor descriptor = characteristic.getDescriptor(UUID.fromString
                (BioBTGattAttributes.CLIENT_CHARACTERISTIC_CONFIG));
        // Without a CCCD only the local notification flag is set.
        if (descriptor == null) return;
        enqueue(new WriteRequest(null, descriptor, enabled
                ? BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE
                : BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE));
    }

    public void setBluetoothMTU(int mtu) {
        BluetoothGatt gatt = mBluetoothGatt;
        if (gatt != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // requestMtu exists from LOLLIPOP on; below, nothing happens. onMtuChanged is not
            // overridden, so the outcome is not observed.
            gatt.requestMtu(mtu);
        }
    }

    /**
     * @return the services found by discovery, or null while there is no connection
     */
    public List<BluetoothGattService> getSupportedGattServices() {
        BluetoothGatt gatt = mBluetoothGatt;
        if (gatt == null) return null;
        return gatt.getServices();
    }

    private void enqueue(WriteRequest request) {
        synchronized (mWriteQueue) {
            mWriteQueue.add(request);
            // A write is in flight; its callback will start this one.
            if (mWriting) return;
            mWriting = true;
        }
        // Called outside the lock, so no lock is held during the GATT call or a callback it
        // triggers inline.
        nextWrite();
    }

    /**
     * Starts the next queued write; a write the stack refuses is dropped and the one after it
     * tried. Called again from the write callbacks.
     */
    private void nextWrite() {
        while (true) {
            WriteRequest request;
            synchronized (mWriteQueue) {
                request = mWriteQueue.poll();
                if (request == null) {
                    mWriting = false;
                    return;
                }
            }
            // On success the loop stops and the next request waits for the callback. With no gatt
            // every request is refused, so the queue drains with one log per request.
            if (write(request)) return;
            Log.e(TAG, "GATT write refused");
        }
    }

    private boolean write(WriteRequest request) {
        BluetoothGatt gatt = mBluetoothGatt;
        if (gatt == null) return false;
        // Each request carries either a descriptor or a characteristic, never both.
        if (request.descriptor != null) {
            request.descriptor.setValue(request.value);
            return gatt.writeDescriptor(request.descriptor);
        }
        // The manager reuses the characteristic for its next packet, so the queued value is set
        // again just before it is written.
        request.characteristic.setValue(request.value);
        return gatt.writeCharacteristic(request.characteristic);
    }

    private void clearWriteQueue() {
        synchronized (mWriteQueue) {
            mWriteQueue.clear();
            mWriting = false;
        }
    }
}
