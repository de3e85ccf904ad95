package com.dranolix.android.zkbiobl.pull.biolock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.bluetooth.BluetoothAdapter;

import com.dranolix.android.zkbiobl.AppHost;
import com.dranolix.android.zkbiobl.entity.biolock.BlTimeZone;
import com.dranolix.android.zkbiobl.entity.biolock.BlUser;
import com.dranolix.android.zkbiobl.pull.PullFormatUtils;
import com.dranolix.android.zkbiobl.pull.TableStructCache;
import com.quanetia.android.bluetooth.ZKBluetoothFactory;
import com.quanetia.android.pullsdk.PullController;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import stubs.lock.LockMemory;
import stubs.lock.LockStandIn;

/** The lock's replies, as the stand-in gives them, read by BiolockDevice, BiolockParser and PullFormatUtils. */
@RunWith(RobolectricTestRunner.class)
public class BiolockParserTest {
    private LockMemory memory;
    private long handle;

    @Before
    public void openPullConnection() {
        memory = LockStandIn.install();
        ZKBluetoothFactory.generateBluetoothManager(AppHost.app(), ZKBluetoothFactory.BLUETOOTH_TYPE_BLE);
        handle = PullController.connectPullByBluetooth(
                BluetoothAdapter.getDefaultAdapter().getRemoteDevice(memory.getAddress()));
        TableStructCache.findTableStruct("svn.931");
    }

    @Test
    public void usersKeepEmptyColumnsAndWideNamesAndSkipPinZero() {
        // A user with Pin 0 is written to the lock; the expected count of 4 leaves this row out of
        // what getUsers returns.
        memory.setRows("user", "UID=5\tPin=0\tName=Nobody");
        List<BlUser> users = BiolockDevice.getUsers(handle, false);
        assertEquals(4, users.size());
        BlUser user = users.get(1);
        // A name outside ASCII checks that the reply's UTF-8 bytes are decoded as such.
        assertEquals("王小明", user.getName());
        assertEquals(2, (int) user.getPin());
        assertEquals(2, (int) user.getPrivilege());
        // Empty text columns must come back as "" rather than null.
        assertEquals("", user.getMark());
        assertEquals("", user.getPassWord());

        // The reply is comma-separated, and these double quotes reach the parser as plain
        // characters; they must be kept, not taken as quoting.
        memory.setRows("user", "UID=3\tName=Bob \"Bo\" Li");
        assertEquals("Bob \"Bo\" Li", BiolockDevice.getUsers(handle, false).get(2).getName());

        // An empty condition deletes every user, so the reply is only the header line; the list
        // must then be empty, not null.
        memory.deleteRows("user", "");
        assertTrue(BiolockDevice.getUsers(handle, false).isEmpty());
    }

    @Test
    public void currentUserIsNullWhenTheLockHasNoSuchUser() {
        BlUser admin = BiolockDevice.getCurrentUser(handle);
        assertEquals("Admin", admin.getName());
        assertEquals(1L, (long) admin.getUID());
        // With no user row for UID 9, the lock answers the current user's parameters with empty
        // values, which must give null rather than a blank user.
        memory.setParam("CurLogUID", "9");
        assertNull(BiolockDevice.getCurrentUser(handle));
    }

    @Test
    public void missingTimeZoneIsEmptyButAFailedReadIsNull() {
        // A zone the lock lacks still gives an object with the asked id and zero times; only a
        // read that fails (handle 0 has no session) gives null.
        BlTimeZone missing = BiolockDevice.getTimeZone(handle, 9);
        assertEquals(9, (int) missing.getTimeZoneId());
        assertEquals(0L, (long) missing.getMonTime1());
        assertEquals(52430000L, (long) BiolockDevice.getTimeZone(handle, 1).getMonTime1());
        assertNull(BiolockDevice.getTimeZone(0, 1));
    }

    @Test
    public void columnsAreFoundByNameAndUnknownOnesSkipped() {
        PullFormatUtils format = new PullFormatUtils(TableStructCache.getCachedTableStruct(), "userauthorize");
        // Values are placed by header name, so an unknown column is dropped and the JSON keys
        // follow the reply's header order, not the structure's.
        assertEquals("[{\"AuthorizeDoorId\":1,\"Pin\":7},{\"AuthorizeDoorId\":2,\"Pin\":8}]",
                format.toJson("AuthorizeDoorId,Extra,Pin\r\n1,x,7\r\n2,y,8\r\n"));
        // a header wider than the table's structure, and a number left empty
        assertEquals("[{\"Pin\":7,\"AuthorizeTimeZoneId\":null,\"AuthorizeDoorId\":1}]",
                format.toJson("Pin,AuthorizeTimeZoneId,AuthorizeDoorId,Extra\r\n7,,1,x\r\n"));
    }
}
