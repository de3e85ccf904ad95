package com.quanetia.android.bluetooth;

import android.content.Context;

import com.quanetia.android.bluetooth.ble.BluetoothManagerBLE;
import com.quanetia.android.bluetooth.spp.BluetoothManagerSPP;

/**
 * Creates and holds the one Bluetooth manager of the application.
 */
public class ZKBluetoothFactory {

    /**
     * Bluetooth 4.0: Bluetooth Low Energy. Any other type selects classic Bluetooth (SPP).
     */
    public static final int BLUETOOTH_TYPE_BLE = 40;

    private static Context sContext;
    private static ZKBluetoothManager sBluetoothManager;

    /**
     * Creates the manager for the given type. A live manager of the same kind is kept, because all
     * of the BLE manager's state is static and a new one would drop the current connection.
     */
    public static synchronized ZKBluetoothManager generateBluetoothManager(Context context, int type) {
        // Only the application context is kept, so the static field never holds an activity.
        sContext = context.getApplicationContext();
        // Example: BLE then BLE returns the same instance; BLE then SPP replaces it with an SPP
        // manager.
        if (type == BLUETOOTH_TYPE_BLE) {
            if (!(sBluetoothManager instanceof BluetoothManagerBLE)) {
                sBluetoothManager = new BluetoothManagerBLE(sContext);
            }
        } else if (!(sBluetoothManager instanceof BluetoothManagerSPP)) {
            sBluetoothManager = new BluetoothManagerSPP(sContext);
        }
        return sBluetoothManager;
    }

    /**
     * @return the BLE manager, or null while none was generated or the current one is SPP
     */
    public static synchronized BluetoothManagerBLE getBluetoothManagerBLE() {
        return sBluetoothManager instanceof BluetoothManagerBLE
                ? (BluetoothManagerBLE) sBluetoothManager : null;
    }

    /**
     * @return the current manager of either kind, or null while none was generated
     */
    public static synchronized ZKBluetoothManager getZKBluetoothManager() {
        return sBluetoothManager;
    }
}
