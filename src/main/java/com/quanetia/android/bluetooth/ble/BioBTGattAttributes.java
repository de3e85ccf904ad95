package com.quanetia.android.bluetooth.ble;

/**
 * GATT UUIDs of the lock, as lower-case strings (compared with {@link java.util.UUID#toString()}).
 */
public class BioBTGattAttributes {

    /**
     * Service UUID the lock advertises; used as the scan filter.
     */
    public static final String SERVICE_BIO_BT = "8c7a1000-5d3e-4f21-9b6a-2f4e6d1c0a01";

    /**
     * GATT service holding the CMD and PULL characteristics.
     */
    public static final String SERVICE_BIO_BL = "8c7a1000-5d3e-4f21-9b6a-2f4e6d1c0a02";

    /**
     * AT commands are written here and answered by notifications on it.
     */
    public static final String CHARACTERISTIC_CMD = "8c7a1001-5d3e-4f21-9b6a-2f4e6d1c0a02";

    /**
     * PULL protocol data.
     */
    public static final String CHARACTERISTIC_PULL = "8c7a1002-5d3e-4f21-9b6a-2f4e6d1c0a02";

    /**
     * Standard Client Characteristic Configuration descriptor.
     */
    public static final String CLIENT_CHARACTERISTIC_CONFIG = "00002902-0000-1000-8000-00805f9b34fb";
}
