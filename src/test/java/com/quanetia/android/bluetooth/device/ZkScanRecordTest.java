package com.quanetia.android.bluetooth.device;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubs.lock.LockStandIn;

/** The pre-Lollipop scan path: the raw advertisement read by ZkScanRecord. */
@RunWith(RobolectricTestRunner.class)
public class ZkScanRecordTest {
    @Test
    public void theLocksAdvertisementMakesABioLockAndACutOneAnUnknownDevice() {
        LockStandIn.install();
        final List<ScanResult> found = new ArrayList<>();
        BluetoothAdapter.getDefaultAdapter().getBluetoothLeScanner().startScan(new ScanCallback() {
            @Override
            public void onScanResult(int callbackType, ScanResult result) {
                found.add(result);
            }
        });
        // Scan results are delivered on the main looper, so it is run before the list is read.
        shadowOf(Looper.getMainLooper()).idle();
        ScanResult lock = found.get(0);
        byte[] advertised = lock.getScanRecord().getBytes();

        // LeScanCallback hands over the advertisement and scan response, padded with zeros
        byte[] padded = Arrays.copyOf(advertised, 62);
        // A zero length byte ends the record, so the zero padding must not change the manufacturer
        // data found.
        assertArrayEquals(new byte[]{0x03, 0x03, 0x10, 0x11},
                ZkScanRecord.parseFromBytes(padded).getManufacturerSpecificData(ZKBluetoothDevice.CODE_ZK));
        ZKBluetoothDevice device = new ZKBluetoothDevice(lock.getDevice(), lock.getRssi(), padded, 0);
        assertEquals(ZkBtDeviceType.BIO_LOCK, device.getDeviceType());
        // The raw-record constructor must give the same type code as the ScanResult one.
        assertEquals(new ZKBluetoothDevice(lock).getDeviceTypeCode(), device.getDeviceTypeCode());

        // Losing the last 3 bytes must give UNKNOWN_DEVICE rather than an exception.
        byte[] cut = Arrays.copyOf(advertised, advertised.length - 3);
        assertEquals(ZkBtDeviceType.UNKNOWN_DEVICE,
                new ZKBluetoothDevice(lock.getDevice(), lock.getRssi(), cut, 0).getDeviceType());
    }
}
