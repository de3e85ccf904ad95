package com.quanetia.android.bluetooth.ble;

/**
 * FIFO of the bytes received by notification, filled on the GATT thread and read by the PULL
 * transport. It grows as needed.
 */
public class BLEDataBuffer {

    private byte[] mData = new byte[1024];
    private int mStart;
    private int mEnd;

    public synchronized void append(byte[] data) {
        if (data == null) return;
        // Example: capacity 1024, data at 1000..1020, 30 bytes in: 20 + 30 fits, so the data is
        // moved to the front in place. With 1000 stored and 100 in, it grows to max(2048, 1100) =
        // 2048.
        if (mEnd + data.length > mData.length) {
            int size = mEnd - mStart;
            byte[] target = mData;
            if (size + data.length > mData.length) {
                target = new byte[Math.max(mData.length * 2, size + data.length)];
            }
            // System.arraycopy handles the overlapping copy when target is mData.
            System.arraycopy(mData, mStart, target, 0, size);
            mData = target;
            mStart = 0;
            mEnd = size;
        }
        System.arraycopy(data, 0, mData, mEnd, data.length);
        mEnd += data.length;
    }

    public synchronized int available() {
        return mEnd - mStart;
    }

    /**
     * Moves up to count bytes into dst at offset.
     *
     * @return the number of bytes moved
     */
    public synchronized int read(byte[] dst, int offset, int count) {
        // Returns fewer than count, or 0, when less is buffered.
        int length = Math.min(count, mEnd - mStart);
        System.arraycopy(mData, mStart, dst, offset, length);
        mStart += length;
        // Once empty, both indices return to 0, so the next append starts at the front without a
        // copy.
        if (mStart == mEnd) {
            mStart = 0;
            mEnd = 0;
        }
        return length;
    }
}
