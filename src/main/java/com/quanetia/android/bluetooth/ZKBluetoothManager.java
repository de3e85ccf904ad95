package com.quanetia.android.bluetooth;

import android.content.Context;

/**
 * Common base of the BLE and the classic (SPP) Bluetooth managers. The PULL transport reads and
 * writes the lock's data through it.
 */
public abstract class ZKBluetoothManager {

    /**
     * Subclasses keep the context they need; nothing overridable is called from here.
     */
    public ZKBluetoothManager(Context context) {
    }

    /**
     * Non-blocking read of the buffered PULL data.
     *
     * @return bytes copied, 0 when nothing is buffered yet, -2 once the connection is lost
     */
    public abstract int read(byte[] buffer, int offset, int count);

    /**
     * Writes the whole buffer as PULL data.
     *
     * @return count while connected, -2 once the connection is lost
     */
    public abstract int write(byte[] buffer, int offset, int count);

    /**
     * Throws away the PULL bytes received so far.
     */
    public void cleanPullDataBuffer() {
    }

    /**
     * The phone's own Bluetooth address, or null when the transport has none.
     */
    public String getBluetoothAddress() {
        // The base reports no address; only an overriding subclass returns one.
        return null;
    }
}
