/*
 * Static helpers for hex formatting, DES text encryption, Bluetooth enable checks, sleeping and
 * integer checks. encryptDES turns a string into uppercase hex ciphertext through byte2String, and
 * decryptDES reverses it through hex2byte, so both must share the same key, cipher mode and IV.
 * Failures in the DES pair are caught and returned as null rather than thrown.
 */
package com.quanetia.android.bluetooth.tool;

import android.util.Log;

import com.quanetia.android.bluetooth.ZKBluetoothFactory;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

public class BluetoothTool {

    public static final String TAG = BluetoothTool.class.getName();
    public static final boolean DEBUG = true;

    /**
     * Formats bytes offsetByte to offsetByte+lengthOut-1 as two uppercase hex digits each, e.g.
     * {0x0A, 0xF3} with space gives "0A F3 " with a trailing space; a range past the array end
     * throws.
     */
    public static String getHexString(byte[] buffer, int offsetByte, int lengthOut, boolean space) {
        String resultString = "";

        for (int i = offsetByte; i < offsetByte + lengthOut; i++) {
            String strTmp = Integer.toHexString(0xFF & buffer[i]);
            if (strTmp.length() == 1) {
                strTmp = "0" + strTmp;
            }
            if (space) {
                strTmp += " ";
            }
            resultString += strTmp.toUpperCase();
        }

        return resultString;
    }

    /**
     * Same format over the whole array; %02X on a Byte prints its unsigned value, so -1 becomes
     * "FF".
     */
    public static String getHexString(byte[] input, boolean spacer) {
        StringBuilder hexString = new StringBuilder(input.length);
        for (byte b : input) {
            hexString.append(String.format("%02X", b));
            if (spacer) {
                hexString.append(" ");
            }
        }
        return hexString.toString();
    }

    /**
     * Returns the state before any request, so with isOpen true and Bluetooth off it shows the
     * system enable dialog yet still returns false.
     */
    public static boolean isBluetoothEnable(boolean isOpen) {
        boolean isEnable = ZKBluetoothFactory.getBluetoothManagerBLE().isEnableBluetooth();
        if (!isEnable && isOpen) {
            ZKBluetoothFactory.getBluetoothManagerBLE().enableBluetoothSystemDialog();
        }
        return isEnable;
    }

    /**
     * An interrupt ends the sleep early and is only printed, not rethrown.
     */
    public static void threadSleep(int time) {
        try {
            Thread.sleep(time);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static final String ALGORITHM_DES = "DES/CBC/PKCS5Padding";

    public static String encryptDES(String encryptString, String encryptKey) {
        if (encryptString == null) {
            return null;
        }
        try {
            // A null key or one shorter than 8 bytes throws and is caught below, giving null; only
            // the first 8 bytes of the key are used.
            DESKeySpec desKeySpec = new DESKeySpec(encryptKey.getBytes());
            SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
            SecretKey secretKey = keyFactory.generateSecret(desKeySpec);
            Cipher cipher = Cipher.getInstance(ALGORITHM_DES);
            IvParameterSpec iv = new IvParameterSpec("12345678".getBytes());//IV must
            // be 8 bytes;
            cipher.init(Cipher.ENCRYPT_MODE, secretKey, iv);
            byte[] encryptedData = cipher.doFinal(encryptString.getBytes());
            // Ciphertext leaves as uppercase hex, two characters per byte, which is the form
            // decryptDES expects.
            return byte2String(encryptedData);
        } catch (Exception e) {
            Log.e(TAG, "encryptDES ERROR", e);
        }
        return null;
    }

    public static String decryptDES(String decryptString, String decryptKey) {
        if (decryptString == null) {
            return null;
        }
        try {
            DESKeySpec desKeySpec = new DESKeySpec(decryptKey.getBytes());
            SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
            SecretKey secretKey = keyFactory.generateSecret(desKeySpec);
            Cipher cipher = Cipher.getInstance(ALGORITHM_DES);
            IvParameterSpec iv = new IvParameterSpec("12345678".getBytes());//IV must
            // be 8 bytes;
            cipher.init(Cipher.DECRYPT_MODE, secretKey, iv);
            // Input is hex text; an odd length or non-hex characters throw and end in null.
            byte[] decryptedData = cipher.doFinal(hex2byte(decryptString.getBytes()));
            return new String(decryptedData);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private static String byte2String(byte[] src) {
        StringBuilder stringBuilder = new StringBuilder();
        String hex;
        // A null array yields an empty string.
        for (int i = 0; src != null && i < src.length; i++) {
            hex = Integer.toHexString(src[i] & 0xFF);
            if (hex.length() == 1) {
                stringBuilder.append('0');
            }
            stringBuilder.append(hex);
        }
        return stringBuilder.toString().toUpperCase();
    }

    /**
     * Reads pairs of ASCII hex characters, e.g. "0AFF" becomes {0x0A, (byte)0xFF};
     * Integer.parseInt gives 255 and the cast wraps it to -1.
     */
    private static byte[] hex2byte(byte[] b) {
        if ((b.length % 2) != 0)
            throw new IllegalArgumentException();
        byte[] b2 = new byte[b.length / 2];
        for (int n = 0; n < b.length; n += 2) {
            String item = new String(b, n, 2);
            b2[n / 2] = (byte) Integer.parseInt(item, 16);
        }
        return b2;
    }

    /**
     * A length of 0 skips the length check, and "-12" passes with length 3; a null string with
     * nonzero length throws from length() because that check sits outside the try.
     */
    public static boolean canParse2Int(String string, int length) {
        if (length != 0) {
            if (string.length() != length) return false;
        }
        try {
            Integer.parseInt(string);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
