// Stand-in for the door lock's Bluetooth side (the lock is a device this machine lacks), under
// Robolectric: advertising, GATT connection, the AT commands on the CMD characteristic, a dropped link.
package stubs.lock;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.os.SystemClock;

import com.quanetia.android.bluetooth.ble.BioBTGattAttributes;

import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowBluetoothGatt;
import org.robolectric.shadows.ShadowBluetoothLeScanner;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Stand-in for the lock's Bluetooth side (the lock is a device this machine lacks), under
 * Robolectric. {@link #install()} reads the lock's memory afresh, puts the lock's advertisement into
 * Robolectric's LE scanner and accepts {@code connectGatt} to its address: the connection comes up,
 * service {@code SERVICE_BIO_BL} with the CMD and PULL characteristics can be discovered, and AT
 * commands written to CMD (in pieces of any size, each command ending in "\r\n") are answered by a
 * notification on CMD once notifications are enabled through its CCCD descriptor. Like a radio, the
 * lock answers on its own thread, a little after the command.
 */
public final class LockStandIn {
    /** The lock's manufacturer id in the advertisement (0x4B5A). */
    private static final int MANUFACTURER_ID = 0x4B5A;
    /** Manufacturer data: one field, length 3, type 3 (device type), code 0x1110 little-endian. */
    private static final byte[] DEVICE_TYPE_FIELD = {0x03, 0x03, 0x10, 0x11};
    private static final long CONNECT_DELAY_MS = 20;
    private static final long REPLY_DELAY_MS = 100;

    private static ScheduledExecutorService radio;
    /** The GATT client last connected to the lock. */
    private static volatile ShadowBluetoothGatt linked;

    private LockStandIn() {
    }

    /**
     * Reads the lock's memory afresh from its data file, advertises the lock and accepts GATT
     * connections to its address. Call it in the test before the app scans.
     *
     * @return the lock's memory, to look at or change in the test
     */
    public static synchronized LockMemory install() {
        LockMemory memory = LockMemory.load();
        if (radio != null) {
            radio.shutdownNow();
        }
        radio = Executors.newSingleThreadScheduledExecutor(runnable -> {
            Thread thread = new Thread(runnable, "lock-stand-in");
            thread.setDaemon(true);
            return thread;
        });
        BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(memory.getAddress());
        ShadowBluetoothDevice shadowDevice = Shadow.extract(device);
        shadowDevice.setGattConnectionInterceptor(LockStandIn::accept);
        advertise();
        return memory;
    }

    /** Puts the lock's advertisement, with its current name, in place of any earlier one. */
    public static void advertise() {
        LockMemory memory = LockMemory.get();
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        final BluetoothDevice device = adapter.getRemoteDevice(memory.getAddress());
        ((ShadowBluetoothDevice) Shadow.extract(device)).setName(memory.getName());
        ShadowBluetoothLeScanner scanner = Shadow.extract(adapter.getBluetoothLeScanner());
        Set<ScanResult> results = ReflectionHelpers.getField(scanner, "scanResults");
        results.removeIf(result -> result.getDevice().equals(device));
        ScanRecord record = ScanRecord.parseFromBytes(advertisement(memory.getName()));
        // The signal strength is fixed at -50 dBm, and the timestamp is taken once here, whereas a
        // real scan reports a fresh strength and time for each advertisement it hears.
        scanner.addScanResult(new ScanResult(device, record, -50, SystemClock.elapsedRealtimeNanos()));
    }

    /** Flags, the advertised service UUID, the complete local name and the manufacturer data. */
    private static byte[] advertisement(String name) {
        UUID service = UUID.fromString(BioBTGattAttributes.SERVICE_BIO_BT);
        byte[] nameBytes = name.getBytes(StandardCharsets.UTF_8);
        ByteBuffer buffer = ByteBuffer.allocate(3 + 18 + 2 + nameBytes.length + 4 + DEVICE_TYPE_FIELD.length)
                .order(ByteOrder.LITTLE_ENDIAN);
        buffer.put((byte) 2).put((byte) 0x01).put((byte) 0x06);
        buffer.put((byte) 17).put((byte) 0x07)
                .putLong(service.getLeastSignificantBits()).putLong(service.getMostSignificantBits());
        buffer.put((byte) (1 + nameBytes.length)).put((byte) 0x09).put(nameBytes);
        buffer.put((byte) (3 + DEVICE_TYPE_FIELD.length)).put((byte) 0xFF).putShort((short) MANUFACTURER_ID)
                .put(DEVICE_TYPE_FIELD);
        return buffer.array();
    }

    /** A new GATT client to the lock: offer the service, then come up as connected. */
    private static void accept(BluetoothGatt gatt) {
        final ShadowBluetoothGatt shadowGatt = Shadow.extract(gatt);
        BluetoothGattService service = new BluetoothGattService(
                UUID.fromString(BioBTGattAttributes.SERVICE_BIO_BL), BluetoothGattService.SERVICE_TYPE_PRIMARY);
        BluetoothGattCharacteristic cmd = characteristic(BioBTGattAttributes.CHARACTERISTIC_CMD);
        BluetoothGattCharacteristic pull = characteristic(BioBTGattAttributes.CHARACTERISTIC_PULL);
        service.addCharacteristic(cmd);
        service.addCharacteristic(pull);
        shadowGatt.addDiscoverableService(service);
        shadowGatt.allowCharacteristicNotification(cmd);
        shadowGatt.allowCharacteristicNotification(pull);
        shadowGatt.setGattCallback(new Link(gatt, shadowGatt.getGattCallback(), cmd));
        linked = shadowGatt;
        final String address = LockMemory.get().getAddress();
        // The link always comes up a fixed 20 ms after connectGatt. A real BLE connection takes a
        // varying time, and it can fail.
        radio.schedule(() -> shadowGatt.notifyConnection(address), CONNECT_DELAY_MS, TimeUnit.MILLISECONDS);
    }

    /** The lock drops the link (it goes out of range): the app hears of it on the lock's thread. */
    public static void dropLink() {
        final ShadowBluetoothGatt gatt = linked;
        final String address = LockMemory.get().getAddress();
        radio.schedule(() -> gatt.notifyDisconnection(address), CONNECT_DELAY_MS, TimeUnit.MILLISECONDS);
    }

    private static BluetoothGattCharacteristic characteristic(String uuid) {
        BluetoothGattCharacteristic characteristic = new BluetoothGattCharacteristic(UUID.fromString(uuid),
                BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE
                        | BluetoothGattCharacteristic.PROPERTY_NOTIFY,
                BluetoothGattCharacteristic.PERMISSION_WRITE);
        characteristic.addDescriptor(new BluetoothGattDescriptor(
                UUID.fromString(BioBTGattAttributes.CLIENT_CHARACTERISTIC_CONFIG),
                BluetoothGattDescriptor.PERMISSION_READ | BluetoothGattDescriptor.PERMISSION_WRITE));
        return characteristic;
    }

    /**
     * The lock's end of one GATT connection. It stands between the gatt and the app's callback:
     * it sees what the app writes, and passes every callback on to the app.
     */
    private static final class Link extends BluetoothGattCallback {
        private final BluetoothGatt gatt;
        private final BluetoothGattCallback app;
        private final BluetoothGattCharacteristic cmd;
        private final ByteArrayOutputStream received = new ByteArrayOutputStream();
        private final Set<UUID> notifying = ConcurrentHashMap.newKeySet();
        private volatile boolean connected;

        Link(BluetoothGatt gatt, BluetoothGattCallback app, BluetoothGattCharacteristic cmd) {
            this.gatt = gatt;
            this.app = app;
            this.cmd = cmd;
        }

        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            connected = newState == BluetoothProfile.STATE_CONNECTED;
            if (!connected) {
                notifying.clear();
                synchronized (received) {
                    received.reset();
                }
            }
            app.onConnectionStateChange(gatt, status, newState);
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            app.onServicesDiscovered(gatt, status);
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            if (descriptor.getUuid().toString().equals(BioBTGattAttributes.CLIENT_CHARACTERISTIC_CONFIG)) {
                UUID characteristic = descriptor.getCharacteristic().getUuid();
                if (Arrays.equals(descriptor.getValue(), BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE)) {
                    notifying.add(characteristic);
                } else {
                    notifying.remove(characteristic);
                }
            }
            app.onDescriptorWrite(gatt, descriptor, status);
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            if (characteristic.getUuid().equals(cmd.getUuid()) && characteristic.getValue() != null) {
                receive(characteristic.getValue().clone());
            }
            app.onCharacteristicWrite(gatt, characteristic, status);
        }

        @Override
        public void onMtuChanged(BluetoothGatt gatt, int mtu, int status) {
            app.onMtuChanged(gatt, mtu, status);
        }

        /** Collects CMD bytes; each command complete up to "\r\n" is answered on the lock's thread. */
        private void receive(byte[] bytes) {
            synchronized (received) {
                received.write(bytes, 0, bytes.length);
                byte[] all = received.toByteArray();
                int start = 0;
                for (int i = 0; i + 1 < all.length; i++) {
                    if (all[i] == '\r' && all[i + 1] == '\n') {
                        final String command = new String(all, start, i - start, StandardCharsets.UTF_8);
                        // Every reply is sent a fixed 100 ms after its command.
                        radio.schedule(() -> answer(command), REPLY_DELAY_MS, TimeUnit.MILLISECONDS);
                        start = i + 2;
                        i++;
                    }
                }
                received.reset();
                received.write(all, start, all.length - start);
            }
        }

        private void answer(String command) {
            LockMemory memory = LockMemory.get();
            String reply;
            if (command.startsWith("AT+PASSKEY=")) {
                boolean right = command.substring("AT+PASSKEY=".length()).equals(memory.getPasskey());
                reply = right ? "-PASSKEY TRUE\r\n" : "-PASSKEY FALSE\r\n";
            } else if (command.startsWith("AT+NAME=")) {
                memory.setName(command.substring("AT+NAME=".length()));
                advertise();
                reply = "-OK\r\n";
            } else if (command.startsWith("AT+TK=")) {
                memory.setPasskey(command.substring("AT+TK=".length()));
                reply = "-OK\r\n";
            } else {
                return;
            }
            if (!connected || !notifying.contains(cmd.getUuid())) {
                return;
            }
            byte[] value = reply.getBytes(StandardCharsets.UTF_8);
            cmd.setValue(value);
            app.onCharacteristicChanged(gatt, cmd, value);
        }
    }
}
