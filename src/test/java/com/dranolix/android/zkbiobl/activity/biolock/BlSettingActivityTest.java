package com.dranolix.android.zkbiobl.activity.biolock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.dranolix.android.zkbiobl.AppHost;
import com.dranolix.android.zkbiobl.R;
import com.dranolix.android.zkbiobl.activity.MainActivity;
import com.dranolix.android.zkbiobl.util.PreferencesManager;
import com.quanetia.android.bluetooth.ZKBluetoothFactory;
import com.quanetia.android.widget.SettingItemSwitch;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.lock.LockMemory;
import stubs.lock.LockStandIn;

/** The lock settings screen from the side menu; its labels do not match its actions. */
@RunWith(RobolectricTestRunner.class)
public class BlSettingActivityTest {
    private final AppHost host = new AppHost();
    private LockMemory memory;
    private BlSettingActivity screen;

    /** Drops the link through the app, so the next test connects afresh. */
    @After
    public void disconnect() {
        ZKBluetoothFactory.getBluetoothManagerBLE().disconnect();
        host.settle();
    }

    @Test
    public void normallyOpenSwitchShowsTheLocksValueAndWritesTheOther() {
        open("1.0.3", "1");
        SettingItemSwitch normallyOpen = (SettingItemSwitch) screen.findViewById(R.id.biolock_setting_enable);
        assertTrue(normallyOpen.isShown());
        assertTrue(normallyOpen.getSwitchState());
        normallyOpen.performClick();
        host.settle();
        assertEquals("0", memory.getParam("NorOpen"));
        assertFalse(normallyOpen.getSwitchState());
    }

    @Test
    public void olderFirmwareHidesTheSwitch() {
        open("1.0.1", "1");
        assertEquals(View.GONE, screen.findViewById(R.id.biolock_setting_enable).getVisibility());
    }

    @Test
    public void eightDigitItemSetsTheSuperPassword() {
        open("1.0.3", "0");
        input(R.id.biolock_setting_time_zone, "1234567");
        assertEquals(screen.getString(R.string.alert_digits_length_8), ShadowToast.getTextOfLatestToast());
        assertEquals("", memory.getParam("SuperPwd"));
        input(R.id.biolock_setting_time_zone, "87654321");
        host.until(() -> screen.getString(R.string.setting_success).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("87654321", memory.getParam("SuperPwd"));
    }

    @Test
    public void sixDigitItemSendsTheTokenAndStoresTheDefaultPasskey() {
        open("1.0.3", "0");
        input(R.id.biolock_setting_reset, "65432");
        assertEquals(screen.getString(R.string.alert_digits_length_6), ShadowToast.getTextOfLatestToast());
        assertEquals("123456", memory.getPasskey());
        input(R.id.biolock_setting_reset, "654321");
        host.until(() -> screen.getString(R.string.setting_success).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("654321", memory.getPasskey());
        assertEquals("0000", PreferencesManager.getDeviceInfoString(memory.getAddress()));
    }

    @Test
    public void administratorItemRenamesTheLockAndDisconnects() {
        open("1.0.3", "0");
        input(R.id.biolock_setting_admin, "王小明王小明");
        assertEquals(screen.getString(R.string.alert_authorization_error), latest().getContentView().getText().toString());
        assertEquals("BioLock-0001", memory.getName());
        input(R.id.biolock_setting_admin, "Front door");
        host.until(() -> latest().getContentView() != null && screen.getString(R.string.need_disconnect_bluetooth)
                .equals(latest().getContentView().getText().toString()));
        assertEquals("Front door", memory.getName());
        latest().getActionButton(DialogAction.POSITIVE).performClick();
        host.settle();
        assertTrue(screen.isFinishing());
        assertFalse(ZKBluetoothFactory.getBluetoothManagerBLE().checkConnectState());
        assertEquals("Front door", PreferencesManager.getBookmarks().get(0).getName());
    }

    /** Connects to a lock of the given firmware and NorOpen value and opens Settings from the side menu. */
    private void open(String firmware, String normallyOpen) {
        memory = LockStandIn.install();
        memory.setParam("InterVersion", firmware);
        memory.setParam("NorOpen", normallyOpen);
        MainActivity main = host.connect();
        screen = host.openFromMenu(main, R.string.main_menu_settings, BlSettingActivity.class);
    }

    /** Taps an item and types the value into its dialog. */
    private void input(int item, String value) {
        screen.findViewById(item).performClick();
        MaterialDialog dialog = latest();
        dialog.getInputEditText().setText(value);
        View ok = dialog.getActionButton(DialogAction.POSITIVE);
        assertTrue(ok.isEnabled());
        ok.performClick();
        host.settle();
    }

    private static MaterialDialog latest() {
        return (MaterialDialog) ShadowDialog.getLatestDialog();
    }
}
