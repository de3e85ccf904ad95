/*
 * Wraps one scanned or known Bluetooth device together with the device type decoded from its
 * advertisement. The scan-based constructors store signal strength and timestamp. They then take
 * the manufacturer-specific data for CODE_ZK and walk its length-type fields to set the type code
 * and enum through ZkBtDeviceType. The other two constructors take the type directly: one gets a
 * BluetoothDevice, the other only an address string. Getters expose the results, and connect hands
 * the object to the factory's BLE manager.
 */
package com.quanetia.android.bluetooth.device;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.ScanResult;
import android.text.TextUtils;
import android.util.Log;

import com.quanetia.android.bluetooth.ZKBluetoothFactory;

public class ZKBluetoothDevice {
    public static final String TAG = "ZKBluetoothDevice";
    /**
     * Manufacturer ID whose manufacturer-specific data holds the length-type fields decoded below.
     */
    public static final int CODE_ZK = 0x4B5A;
    public static final int DATA_TYPE_MAC = 2;
    public static final int DATA_TYPE_DEVICE_TYPE = 3;
    public static final int NAMEFLAG_DEFAULT = 0;
    public static final int NAMEFLAG_SCANRECORD = 1;
    static final int[] DEVICE_TYPE_SLOTS = new int[ZkBtDeviceType.values().length];
    private BluetoothDevice mDevice;
    private ZkScanRecord mScanRecord;
    private int mRssi;
    /**
     * Scan timestamp in nanoseconds from the scan constructors; the constructors without scan data
     * set it to 0.
     */
    private final long mTimestamp;
    /**
     * Stays null when a ScanResult has no scan record, or when manufacturer data exists but has no
     * DATA_TYPE_DEVICE_TYPE field; isCanOneTouchOpen then returns false.
     */
    private ZkBtDeviceType mDeviceType;
    private int mDeviceTypeCode;
    private byte[] mByteScanRecord;
    private String mRecordDeviceName = null;
    private int mDeviceNameFlag = NAMEFLAG_SCANRECORD;
    /**
     * Read by getAddress only when mDevice is null, as with the address-only constructor.
     */
    private String bookMardAddress;

    public ZKBluetoothDevice(BluetoothDevice device, int rssi, byte[] scanRecord, long timestampNanos) {
        this.mDevice = device;
        this.mRssi = rssi;
        this.mByteScanRecord = scanRecord;
        // The record must be parsed before decoding, since the manufacturer data is read from it.
        this.mScanRecord = ZkScanRecord.parseFromBytes(this.mByteScanRecord);
        this.decodeManufacturerData(this.mScanRecord);
        this.mTimestamp = timestampNanos;
    }

    public ZKBluetoothDevice(BluetoothDevice device, ZkBtDeviceType deviceType, int deviceTypeCode) {
        this.mDevice = device;
        this.mDeviceType = deviceType;
        this.mDeviceTypeCode = deviceTypeCode;
        this.mTimestamp = 0L;
    }

    @TargetApi(21)
    public ZKBluetoothDevice(ScanResult result) {
        this.mDevice = result.getDevice();
        this.mRssi = result.getRssi();
        // Without a scan record neither the name nor the type is set, so mDeviceType remains null.
        if (result.getScanRecord() != null) {
            String name = result.getScanRecord().getDeviceName();
            if (!TextUtils.isEmpty(name)) {
                this.mRecordDeviceName = name;
            }

            // ScanRecord returns null when no data exists for this manufacturer ID, and the
            // decoder then marks the device unknown.
            this.decodeManufacturerData(result.getScanRecord().getManufacturerSpecificData(CODE_ZK));
        }

        this.mTimestamp = result.getTimestampNanos();
    }

    public ZKBluetoothDevice(String address, ZkBtDeviceType deviceType) {
        this.mDeviceType = deviceType;
        this.bookMardAddress = address;
        this.mTimestamp = 0L;
    }

    private void decodeManufacturerData(ZkScanRecord scanRecord) {
        this.decodeManufacturerData(scanRecord.getManufacturerSpecificData(CODE_ZK));
    }

    /**
     * Walks the fields until the array ends or a length byte is zero. Example: bytes {3, 3, 0x10,
     * 0x11} give length 3 at index 0 and type 3 at index 1. The code is (0x11 << 8) + 0x10 = 4368,
     * which is BIO_LOCK. Position then moves from 1 to 4 and the loop ends.
     */
    private void decodeManufacturerData(byte[] manufacturerData) {
        if (manufacturerData != null && manufacturerData.length != 0) {
            int position = 0;
            int length = 0;

            try {
                // Fields are laid out as [length][type][data...], length covering type and data
                while(true) {
                    if (position >= manufacturerData.length) {
                        return;
                    }

                    // position now points at the type byte, and length comes from the byte
                    // before it.
                    ++position;
                    length = manufacturerData[position - 1] & 255;
                    // A zero length ends the walk, and any field already decoded is kept.
                    if (length == 0) {
                        return;
                    }

                    int dataType = manufacturerData[position] & 255;
                    if (dataType == DATA_TYPE_DEVICE_TYPE) {
                        // Device type code is stored little-endian
                        this.mDeviceTypeCode = ((manufacturerData[position + 2] & 255) << 8) + (manufacturerData[position + 1] & 255);
                        this.mDeviceType = ZkBtDeviceType.getDeviceTypeByCode(this.mDeviceTypeCode);
                    }

                    // The length counts the type byte, so adding it to the type position lands on
                    // the next field's length byte.
                    position += length;
                }
            } catch (Exception e) {
                // A field running past the array end throws an index exception that is caught
                // here, and values set before it are kept.
                Log.e("ZKBluetoothDevice", "decode scanRecord error", e);
            }
        } else {
            // Only missing or empty data, not data lacking a type field, marks the device unknown
            // with code 257.
            this.mDeviceType = ZkBtDeviceType.UNKNOWN_DEVICE;
            this.mDeviceTypeCode = this.mDeviceType.getDeviceTypeCode();
        }
    }

    private void parseDeviceType(byte[] bytes, int index, int fieldLength) {
    }

    public boolean connect() {
        // Returns false when the factory has no BLE manager; otherwise it returns the result of
        // the manager's connectBlock.
        return ZKBluetoothFactory.getBluetoothManagerBLE() != null ? ZKBluetoothFactory.getBluetoothManagerBLE().connectBlock(this) : false;
    }

    public String getAddress() {
        return this.mDevice != null ? this.mDevice.getAddress() : this.bookMardAddress;
    }

    public byte[] getByteScanRecord() {
        return this.mByteScanRecord;
    }

    public BluetoothDevice getDevice() {
        return this.mDevice;
    }

    public ZkBtDeviceType getDeviceType() {
        return this.mDeviceType;
    }

    public int getDeviceTypeCode() {
        return this.mDeviceTypeCode;
    }

    public String getName() {
        // The advertised name wins only if it is non-empty and the flag is NAMEFLAG_SCANRECORD.
        // Otherwise the system device name is used; without a device the advertised one stays.
        return !TextUtils.isEmpty(this.mRecordDeviceName) && this.mDeviceNameFlag == NAMEFLAG_SCANRECORD || this.mDevice == null ? this.mRecordDeviceName : this.mDevice.getName();
    }

    public int getRssi() {
        return this.mRssi;
    }

    public ZkScanRecord getScanRecord() {
        return this.mScanRecord;
    }

    public long getTimestamp() {
        return this.mTimestamp;
    }

    public int getmDeviceNameFlag() {
        return this.mDeviceNameFlag;
    }

    /**
     * Returns true only when a device type is set and the pin is non-null and non-empty; the pin
     * is only tested for presence.
     */
    public boolean isCanOneTouchOpen(String pin) {
        if (this.mDeviceType == null) {
            return false;
        } else {
            if (pin == null || pin.length() == 0) {
                return false;
            }

            Log.d("ZKBluetoothDevice", "isCanOneTouchOpen: pin present");
            return true;
        }
    }

    public void setDeviceType(ZkBtDeviceType deviceType) {
        this.mDeviceType = deviceType;
    }

    public void setRecordDeviceName(String name) {
        this.mRecordDeviceName = name;
    }

    /**
     * NAMEFLAG_DEFAULT makes getName use the system device name whenever a BluetoothDevice is
     * present.
     */
    public void setmDeviceNameFlag(int mDeviceNameFlag) {
        this.mDeviceNameFlag = mDeviceNameFlag;
    }
}
