/*
 * Builds the text AT commands sent to the BLE device, each as "AT+KEY=value" ending in CR LF.
 * Values are joined as given, so nameCommand("Lock1") yields "AT+NAME=Lock1\r\n".
 */
package com.dranolix.android.zkbiobl.bluetooth;

public class AtCommandBuilder {
    public static String nameCommand(String name) {
        return "AT+NAME=" + name + "\r\n";
    }

    public static String tokenCommand(String token) {
        return "AT+TK=" + token + "\r\n";
    }

    public static String passkeyCommand(String passkey) {
        return "AT+PASSKEY=" + passkey + "\r\n";
    }
}
