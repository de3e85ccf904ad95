package com.quanetia.android.bluetooth.ble;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.io.ByteArrayOutputStream;

public class BLEDataBufferTest {
    private static byte[] bytes(int from, int count) {
        byte[] bytes = new byte[count];
        for (int i = 0; i < count; i++) {
            // Byte i of the stream is i mod 256, so any lost, repeated or reordered byte shows in
            // the final compare.
            bytes[i] = (byte) (from + i);
        }
        return bytes;
    }

    /** Notifications of 20 bytes arrive while the pull side reads in other sizes. */
    @Test
    public void bytesComeOutInOrderWhenTheBufferCompactsAndGrows() {
        BLEDataBuffer buffer = new BLEDataBuffer();
        ByteArrayOutputStream read = new ByteArrayOutputStream();
        byte[] piece = new byte[700];
        int written = 0;
        for (int round = 0; round < 10; round++) {
            // Round r appends 20 * (r + 1) notifications of 20 bytes (400 bytes in round 0, 4000
            // in round 9, 22000 in all), while each read takes at most 650, so data piles up and
            // the buffer must grow.
            for (int i = 0; i < 20 * (round + 1); i++, written += 20) {
                buffer.append(bytes(written, 20));
            }
            // Reading at offset 50 checks that the offset is kept.
            int count = buffer.read(piece, 50, 700 - 50);
            read.write(piece, 50, count);
        }
        while (buffer.available() > 0) {
            read.write(piece, 0, buffer.read(piece, 0, 700));
        }
        assertEquals(written, read.size());
        assertArrayEquals(bytes(0, written), read.toByteArray());
        // An empty buffer reads 0.
        assertEquals(0, buffer.read(piece, 0, 700));
    }
}
