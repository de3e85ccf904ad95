package com.quanetia.android.bluetooth.ble;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.dranolix.android.zkbiobl.AppHost;
import com.quanetia.android.bluetooth.ZKBluetoothFactory;
import com.quanetia.android.bluetooth.device.ZKBluetoothDevice;
import com.quanetia.android.bluetooth.device.ZkBtDeviceType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.FutureTask;
import java.util.concurrent.atomic.AtomicInteger;

import stubs.lock.LockMemory;
import stubs.lock.LockStandIn;

/** BluetoothManagerBLE tells its ConnectionLostListeners only of a link it neither ended nor is making. */
@RunWith(RobolectricTestRunner.class)
public class ConnectionLostTest {
    private final AppHost host = new AppHost();
    private BluetoothManagerBLE ble;
    private ZKBluetoothDevice lock;

    private void connect() throws Exception {
        // connectBlock blocks until the link is up, so it runs on its own thread while host.until
        // waits for it.
        FutureTask<Boolean> connect = new FutureTask<>(() -> ble.connectBlock(lock));
        new Thread(connect).start();
        host.until(connect::isDone);
        assertTrue(connect.get());
    }

    @Test
    public void onlyALinkTheLockDroppedIsReportedLost() throws Exception {
        LockMemory memory = LockStandIn.install();
        ble = (BluetoothManagerBLE) ZKBluetoothFactory.generateBluetoothManager(AppHost.app(),
                ZKBluetoothFactory.BLUETOOTH_TYPE_BLE);
        lock = new ZKBluetoothDevice(ble.generateBtDevice(memory.getAddress()), ZkBtDeviceType.BIO_LOCK, 4368);
        AtomicInteger lost = new AtomicInteger();
        ble.addConnectionLostListener(lost::incrementAndGet);

        connect();
        // A disconnect the app asks for must not count as lost.
        ble.disconnect();
        host.until(ble::checkDisConnectState);

        // While isConnecting is set, a drop belongs to making the link and must not be reported.
        ble.setIsConnecting(true);
        connect();
        LockStandIn.dropLink();
        host.until(ble::checkDisConnectState);
        // the state reads disconnected before the drop's callback has checked isConnecting
        host.settle();
        // Clearing the flag before the settle would let the drop's callback count this drop as a
        // loss.
        ble.setIsConnecting(false);
        assertEquals(0, lost.get());

        connect();
        assertEquals(lock, ble.getBluetoothDevice());
        LockStandIn.dropLink();
        // The listener is told later, not during dropLink, so the test waits for the count.
        host.until(() -> lost.get() == 1);
        // A lost link also clears the manager's current device.
        assertNull(ble.getBluetoothDevice());
    }
}
