package com.dranolix.android.zkbiobl.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.afollestad.materialdialogs.MaterialDialog;
import com.dranolix.android.zkbiobl.AppHost;
import com.dranolix.android.zkbiobl.R;
import com.dranolix.android.zkbiobl.activity.MyApplication;
import com.dranolix.android.zkbiobl.util.PreferencesManager;
import com.quanetia.android.bluetooth.ZKBluetoothFactory;
import com.quanetia.android.bluetooth.device.ZKBluetoothDevice;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.lock.LockMemory;
import stubs.lock.LockStandIn;

/** Connects that fail: a passkey the lock refuses, and a lock that has no current user. */
@RunWith(RobolectricTestRunner.class)
public class DeviceConnectTaskFailTest {
    /**
     * The first connect fails on the passkey, so the passkey is cleared and asked for again. The
     * second connect fails after the passkey was accepted, so it is only reported and the passkey
     * is kept.
     */
    @Test
    public void wrongPasskeyIsClearedAndAskedForAgainWhileAFailedPullConnectIsOnlyReported() {
        LockMemory memory = LockStandIn.install();
        AppHost host = new AppHost();
        DeviceFragment devices = DeviceConnectTaskTest.devicesTab(host);
        ZKBluetoothDevice lock = devices.scanAdapter.getDevice(0);
        // a passkey stored before the lock's passkey was changed
        PreferencesManager.saveDeviceInfoEntry(lock.getAddress(), "111111");
        // This is the premise of the test: if the lock's passkey were 111111, the first connect
        // would succeed.
        assertNotEquals("111111", memory.getPasskey());

        devices.verifyPassword("111111", lock);
        host.untilAsked(null);
        host.settle();
        assertEquals(host.top().getString(R.string.msg_password_error), ShadowToast.getTextOfLatestToast());
        // The refused passkey is replaced by an empty entry, so it is not tried again.
        assertEquals("", PreferencesManager.getDeviceInfo(lock.getAddress()));
        assertNull(MyApplication.getCurrentDevice());
        assertTrue(ZKBluetoothFactory.getBluetoothManagerBLE().checkDisConnectState());
        MaterialDialog askAgain = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertTrue(askAgain.isShowing());
        assertEquals(host.top().getString(R.string.bt_device_not_bond), askAgain.getTitleView().getText().toString());
        askAgain.dismiss();

        // UID 9 gives the lock no current user, so the pull connect fails even with the right
        // passkey.
        memory.setParam("CurLogUID", "9");
        // Counted before connecting, so the wait below ends only on a toast from this attempt and
        // not on the earlier error toast.
        int toasts = ShadowToast.shownToastCount();
        devices.verifyPassword(memory.getPasskey(), lock);
        host.until(() -> ShadowToast.shownToastCount() > toasts);
        host.settle();
        assertEquals(host.top().getString(R.string.msg_fail_connect_device), ShadowToast.getTextOfLatestToast());
        // The passkey is kept because only a refused passkey clears it.
        assertEquals(memory.getPasskey(), PreferencesManager.getDeviceInfo(lock.getAddress()));
        assertNull(MyApplication.getCurrentDevice());
        // not asked again: the last dialog is the task's progress dialog
        assertNull(((MaterialDialog) ShadowDialog.getLatestDialog()).getInputEditText());
    }
}
