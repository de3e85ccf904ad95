/*
 * Lists the known device types, each pairing a numeric code from advertisement data with a string
 * resource for its display name. Lookups by code fall back to UNKNOWN_DEVICE, and name lookups
 * match against the localized strings.
 */
package com.quanetia.android.bluetooth.device;

import android.content.Context;

import com.quanetia.android.R;

public enum ZkBtDeviceType {
    UNKNOWN_DEVICE(257, R.string.unknownDevice),
    BIO_SWITCH(4353, R.string.bioSwitch),
    BIO_LOCK(4368, R.string.bioLock),
    IX8(4097, R.string.ix8),
    MA300(4098, R.string.ma300);

    private int mDeviceTypeCode;
    private int mNameResId;

    private ZkBtDeviceType(int code, int nameResId) {
        this.mDeviceTypeCode = code;
        this.mNameResId = nameResId;
    }

    public static String getDeviceNameByCode(int code) {
        return getDeviceTypeByCode(code).name();
    }

    /**
     * Any unlisted code, such as 0, returns UNKNOWN_DEVICE rather than null.
     */
    public static ZkBtDeviceType getDeviceTypeByCode(int code) {
        for (ZkBtDeviceType value : values()) {
            if (value.mDeviceTypeCode == code) {
                return value;
            }
        }

        return UNKNOWN_DEVICE;
    }

    /**
     * Case-sensitive substring match in declaration order, so UNKNOWN_DEVICE's string is tried
     * first.
     */
    public static ZkBtDeviceType getDeviceTypeByName(Context context, String name) {
        for (ZkBtDeviceType value : values()) {
            if (name.contains(value.getName(context))) {
                return value;
            }
        }

        return UNKNOWN_DEVICE;
    }

    /**
     * Returns false when the uppercased name contains any type's display string, and true
     * otherwise.
     */
    public static boolean nameUsable(Context context, String name) {
        for (ZkBtDeviceType value : values()) {
            if (name.toUpperCase().contains(value.getName(context))) {
                return false;
            }
        }

        return true;
    }

    public int getDeviceTypeCode() {
        return this.mDeviceTypeCode;
    }

    public String getName(Context context) {
        return context.getString(this.mNameResId);
    }
}
