/*
 * Sends one command to the BLE device and blocks the calling thread until a reply arrives or 5
 * seconds pass, then returns whether the reply matched. verifyPasskey uses this for the passkey
 * command, expecting "-PASSKEY TRUE\r\n".
 */
package com.dranolix.android.zkbiobl.bluetooth;

import com.quanetia.android.bluetooth.ZKBluetoothFactory;
import com.quanetia.android.bluetooth.ble.BluetoothManagerBLE;
import com.quanetia.android.tool.CommonUtil;

public class PasskeyCommands {
    public static boolean verifyPasskey(String passkey) {
        return sendAndWait(AtCommandBuilder.passkeyCommand(passkey), null, "-PASSKEY TRUE\r\n");
    }

    /**
     * cmd takes precedence, and data is sent as bytes only when cmd is null. The one-slot array is
     * shared with ResponseCollector, which fills it from the BLE callback.
     */
    public static boolean sendAndWait(String cmd, byte[] data, String expected) {
        BluetoothManagerBLE ble = ZKBluetoothFactory.getBluetoothManagerBLE();
        String[] result = new String[1];
        ble.setZKBleCharacteristicListener(new ResponseCollector(result));
        if (cmd != null) {
            ble.sendCMDString(cmd);
        } else {
            ble.sendCMDByte(data);
        }
        // Poll for a reply for up to 5 seconds
        int count = 0;
        while (count < 5000) {
            CommonUtil.sleep(50);
            count += 50;
            if (result[0] != null) {
                break;
            }
        }
        // The reply must equal expected or expected with every dash removed. Example: "PASSKEY
        // TRUE\r\n" passes, while a timeout or any other text returns false.
        if (result[0] == null || (!result[0].equals(expected) && !result[0].equals(expected.replace("-", "")))) {
            return false;
        }
        return true;
    }
}
