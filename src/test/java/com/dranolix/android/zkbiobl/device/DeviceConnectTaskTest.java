package com.dranolix.android.zkbiobl.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;

import com.dranolix.android.zkbiobl.AppHost;
import com.dranolix.android.zkbiobl.R;
import com.dranolix.android.zkbiobl.activity.MainActivity;
import com.dranolix.android.zkbiobl.activity.MyApplication;
import com.dranolix.android.zkbiobl.dao.DaoManager;
import com.dranolix.android.zkbiobl.util.PreferencesManager;
import com.quanetia.android.bluetooth.device.ZKBluetoothDevice;
import com.quanetia.android.pullsdk.PullController;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.lock.LockMemory;
import stubs.lock.LockStandIn;

/** Connecting to a found lock with its passkey, through the Devices tab's own connect task. */
@RunWith(RobolectricTestRunner.class)
public class DeviceConnectTaskTest {
    /** The Devices tab of a freshly started app, once it has found the lock. */
    static DeviceFragment devicesTab(AppHost host) {
        host.launch();
        MainActivity main = host.top(MainActivity.class);
        main.findViewById(R.id.tab_first).performClick();
        DeviceFragment devices = null;
        // Other tabs' fragments are attached too, so the Devices one is picked by its type.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof DeviceFragment) {
                devices = (DeviceFragment) fragment;
            }
        }
        // The lambda below needs an effectively final variable, hence the copy.
        DeviceFragment found = devices;
        // Scanning is asynchronous. Returning only once something is listed lets callers take
        // getDevice(0).
        host.until(() -> found.scanAdapter.getCount() > 0);
        return found;
    }

    @Test
    public void rightPasskeyConnectsAndLoadsTheLocksData() {
        LockMemory memory = LockStandIn.install();
        AppHost host = new AppHost();
        DeviceFragment devices = devicesTab(host);
        ZKBluetoothDevice lock = devices.scanAdapter.getDevice(0);

        devices.verifyPassword(memory.getPasskey(), lock);
        MainActivity main = host.top(MainActivity.class);
        // The pager reaching page 1 is the signal that the connect task has finished loading.
        host.until(() -> main.getViewPager().getCurrentItem() == 1);

        assertEquals(memory.getAddress(), MyApplication.getCurrentDeviceAddress());
        assertEquals(memory.getPasskey(), PreferencesManager.getDeviceInfo(memory.getAddress()));
        // The handle kept by PullController must still be open on the lock after the data was
        // read.
        assertTrue(memory.isOpen(PullController.getPullHandle()));
        // Each value the app holds after the connect must match what the lock reported.
        assertEquals(memory.getParam("UserName"), MyApplication.getUserName());
        assertEquals(memory.getParam("UserPin"), String.valueOf(MyApplication.getUserPin()));
        assertEquals(memory.getParam("UserType"), String.valueOf(MyApplication.getPrivilege()));
        assertEquals(memory.getParam("InterVersion"), MyApplication.getAppVersion());
        assertEquals(memory.getParam("Battery"), String.valueOf(MyApplication.getBatteryLevel()));
        // the current user's authorisation names time zone 1, open on weekdays only
        assertEquals(1, MyApplication.getTimeZoneSelect().getTimeZoneId());
        assertTrue(MyApplication.getTimeZoneSelect().isSelectArray[1]);
        assertFalse(MyApplication.getTimeZoneSelect().isSelectArray[0]);
        assertTrue(DaoManager.getSession().getDatabase().isOpen());
        // Each lock gets its own database file, named BIO_LOCK_ followed by the lock's address.
        assertTrue(DaoManager.getSession().getDatabase().getPath().endsWith("BIO_LOCK_" + memory.getAddress()));
    }
}
