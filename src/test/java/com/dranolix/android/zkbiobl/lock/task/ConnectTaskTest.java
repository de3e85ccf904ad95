package com.dranolix.android.zkbiobl.lock.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.dranolix.android.zkbiobl.AppHost;
import com.dranolix.android.zkbiobl.R;
import com.dranolix.android.zkbiobl.activity.MainActivity;
import com.dranolix.android.zkbiobl.activity.MyApplication;
import com.dranolix.android.zkbiobl.business.DeviceConnector;
import com.dranolix.android.zkbiobl.pull.TableStructCache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.lock.LockMemory;
import stubs.lock.LockStandIn;

/** Reconnecting with the 8-character password (Settings, "connect state") reloads the lock's data. */
@RunWith(RobolectricTestRunner.class)
public class ConnectTaskTest {
    private final AppHost host = new AppHost();

    /**
     * Runs the settings connect-state check with the 8-character password and expects the success
     * toast.
     */
    private void connectWithPassword(MainActivity main) {
        // Counted first, so the wait ends only on a toast from this attempt.
        int toasts = ShadowToast.shownToastCount();
        DeviceConnector.checkConnectionState(main);
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        dialog.getInputEditText().setText("12345678");
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        host.until(() -> ShadowToast.shownToastCount() > toasts);
        assertEquals(main.getString(R.string.connect_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void reloadsTheLocksDataAndItsTableStructure() {
        LockMemory memory = LockStandIn.install();
        // a user who may use the settings (privileges 1 and 2 are restricted)
        memory.setParam("CurLogUID", "3");
        MainActivity main = host.connect();
        // These are changed after the first connect, so the values checked below can only come
        // from the reconnect.
        memory.setParam("CurLogUID", "4");
        memory.setParam("Battery", "30");
        memory.setParam("InterVersion", "1.0.4");
        String struct = memory.getTableStruct();
        // Drops the Mark field from the lock's structure. The equality below then shows the app
        // wrote the full structure back.
        memory.setTableStruct(struct.replace(",Mark=s", ""));

        connectWithPassword(main);
        // Guest and pin 4 belong to UID 4, the new current user on the lock.
        assertEquals("Guest", MyApplication.getUserName());
        assertEquals(4, MyApplication.getUserPin());
        assertEquals(4, MyApplication.getPrivilege());
        assertEquals("1.0.4", MyApplication.getAppVersion());
        assertEquals(30, MyApplication.getBatteryLevel());
        assertEquals(1, MyApplication.getTimeZoneSelect().getTimeZoneId());
        // firmware svn.931: the structure from res/raw/tablestruct is given to the lock
        assertEquals(struct, memory.getTableStruct());

        // a firmware the app has no structure for: the lock's own is read and cached
        memory.setParam("FirmVer", "Ver svn.1000");
        // Nothing is cached for this firmware before the connect.
        assertNull(TableStructCache.findTableStruct("svn.1000"));
        connectWithPassword(main);
        // The structure read from the lock is cached under the firmware version and becomes the
        // current one.
        assertEquals(struct, TableStructCache.findTableStruct("svn.1000"));
        assertEquals(struct, TableStructCache.getCachedTableStruct());

        // a user of privilege 0 on firmware before 1.0.3: no key exchange, battery level or time zone
        memory.setRows("user", "UID=4\tPrivilege=0");
        memory.setParam("InterVersion", "1.0.1");
        connectWithPassword(main);
        assertEquals(0, MyApplication.getPrivilege());
        // A battery level that is not read stays -1, and the time zone stays null.
        assertEquals(-1, MyApplication.getBatteryLevel());
        assertNull(MyApplication.getTimeZoneSelect());
    }
}
