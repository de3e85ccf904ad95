/*
 * Holds a saved Bluetooth device's address, name, type and numeric type code, either copied from a
 * ZKBluetoothDevice or filled in through setters; no field is checked or validated.
 */
package com.dranolix.android.zkbiobl.entity;

import com.quanetia.android.bluetooth.device.ZKBluetoothDevice;
import com.quanetia.android.bluetooth.device.ZkBtDeviceType;

public class BookmarkDevice {
    private static final String TAG = "BookmarkDevice";

    /**
     * Device's mac address.
     */
    private String mAddress;

    /**
     * Device's name.
     */
    private String mName;

    /**
     * The type is kept both as the enum and as the raw code, each read separately from the device
     * and set independently of the other.
     */
    private ZkBtDeviceType mType;
    private int mTypeCode;

    public BookmarkDevice() {
    }

    /**
     * Copies the four values once, so later changes on the device are not seen here; a null device
     * throws NullPointerException.
     */
    public BookmarkDevice(ZKBluetoothDevice device) {
        this.mAddress = device.getAddress();
        this.mName = device.getName();
        this.mType = device.getDeviceType();
        this.mTypeCode = device.getDeviceTypeCode();
    }

    public String getAddress() {
        return mAddress;
    }

    public String getName() {
        return mName;
    }

    public ZkBtDeviceType getType() {
        return mType;
    }

    public int getTypeCode() {
        return mTypeCode;
    }

    public void setAddress(String mAddress) {
        this.mAddress = mAddress;
    }

    public void setName(String mName) {
        this.mName = mName;
    }

    public void setType(ZkBtDeviceType mType) {
        this.mType = mType;
    }

    public void setTypeCode(int mTypeCode) {
        this.mTypeCode = mTypeCode;
    }

    @Override
    public String toString() {
        // Each string is wrapped in single quotes, so a null name prints as 'null'.
        return "BookmarkDevice{" +
                "mAddress='" + mAddress + '\'' +
                ", mName='" + mName + '\'' +
                ", mType=" + mType +
                ", mTypeCode=" + mTypeCode +
                '}';
    }
}
