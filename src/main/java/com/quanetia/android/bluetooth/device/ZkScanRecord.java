package com.quanetia.android.bluetooth.device;

import android.util.SparseArray;

/**
 * Advertising data of a device found by the pre-Lollipop LE scan; reads it the way
 * {@link android.bluetooth.le.ScanRecord} does.
 */
public class ZkScanRecord {

    /**
     * AD type of a manufacturer specific data field. Its first two data bytes are the company id,
     * and the rest is returned.
     */
    private static final int DATA_TYPE_MANUFACTURER_SPECIFIC_DATA = 0xFF;

    private final SparseArray<byte[]> mManufacturerSpecificData;

    private ZkScanRecord(SparseArray<byte[]> manufacturerSpecificData) {
        mManufacturerSpecificData = manufacturerSpecificData;
    }

    /**
     * @return the manufacturer data for the company id, without the id, or null when absent
     */
    public byte[] getManufacturerSpecificData(int manufacturerId) {
        return mManufacturerSpecificData.get(manufacturerId);
    }

    /**
     * Reads the AD structures [length][type][data] up to a zero length or the end. Null or
     * malformed bytes give an empty record.
     */
    public static ZkScanRecord parseFromBytes(byte[] scanRecord) {
        SparseArray<byte[]> manufacturerData = new SparseArray<>();
        if (scanRecord == null) return new ZkScanRecord(manufacturerData);
        int currentPos = 0;
        try {
            while (currentPos < scanRecord.length) {
                // The length byte counts the type byte plus the data, so dataLength is one less.
                // For example, 05 FF 34 12 AA BB gives id 0x1234 and data {AA, BB}.
                int length = scanRecord[currentPos++] & 0xFF;
                // A zero length ends the advertised part, so any padding after it is ignored.
                if (length == 0) break;
                int dataLength = length - 1;
                int fieldType = scanRecord[currentPos++] & 0xFF;
                if (fieldType == DATA_TYPE_MANUFACTURER_SPECIFIC_DATA) {
                    // The company id is little-endian and not part of the returned data.
                    int manufacturerId = ((scanRecord[currentPos + 1] & 0xFF) << 8)
                            + (scanRecord[currentPos] & 0xFF);
                    // A manufacturer field with a length under 3 makes this size negative. That
                    // throws, and the throw empties the whole record.
                    byte[] data = new byte[dataLength - 2];
                    System.arraycopy(scanRecord, currentPos + 2, data, 0, dataLength - 2);
                    // If a company id appears twice, the later field replaces the earlier one.
                    manufacturerData.put(manufacturerId, data);
                }
                currentPos += dataLength;
            }
        } catch (Exception e) {
            // Fields that parsed before the bad structure are dropped as well.
            return new ZkScanRecord(new SparseArray<byte[]>());
        }
        return new ZkScanRecord(manufacturerData);
    }
}
