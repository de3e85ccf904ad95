package com.dranolix.android.zkbiobl.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.view.KeyEvent;

import com.dranolix.android.zkbiobl.AppHost;
import com.dranolix.android.zkbiobl.R;
import com.quanetia.android.activity.BasePasswordManagerActivity;
import com.quanetia.android.bluetooth.ZKBluetoothFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubs.lock.LockMemory;
import stubs.lock.LockStandIn;

@RunWith(RobolectricTestRunner.class)
public class WidgetOperateActivityTest {
    private final AppHost host = new AppHost();
    private final BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();

    /** Saves the lock by connecting, leaves the app and binds a new widget to the lock. */
    private int widgetForLock() {
        host.connect();
        host.back();
        Activity create = WidgetCreateActivityTest.place(host);
        WidgetCreateActivityTest.pick(host, create, 0);
        return create.getIntent().getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1);
    }

    /** Taps the widget on the home screen. */
    private void tap(int widget) {
        WidgetCreateActivityTest.widgets().getViewFor(widget).findViewById(R.id.click_btn).performClick();
        host.settle();
    }

    private void assertClosed() {
        try {
            fail("showing " + host.top());
        } catch (IndexOutOfBoundsException nothingShows) {
            // the host's back stack is empty
        }
    }

    @Test
    public void opensDoorAfterAppPasswordThenDisconnectsAndSwitchesBluetoothOff() {
        LockMemory memory = LockStandIn.install();
        int widget = widgetForLock();
        PasswordManagerActivityTest.setPassword(host, "1234");
        BasePasswordManagerActivity.setVerifyRequired(true);
        adapter.disable();

        tap(widget);
        PasswordManagerActivityTest.type(host.top(PasswordManagerActivity.class), "1234");
        host.until(() -> memory.getRows("transaction").size() == 5);
        host.until(() -> !adapter.isEnabled());
        assertClosed();
        assertTrue(ZKBluetoothFactory.getBluetoothManagerBLE().checkDisConnectState());

        // Leaving the password screen closes the widget's screen without connecting.
        tap(widget);
        Activity check = host.top(PasswordManagerActivity.class);
        check.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        host.settle();
        assertClosed();
        assertEquals(5, memory.getRows("transaction").size());
    }

    @Test
    public void doorNotOpeningShowsWidgetOpenFailedAndLeavesBluetoothOn() {
        LockMemory memory = LockStandIn.install();
        memory.setRows("user", "UID=1\tPrivilege=0");
        int widget = widgetForLock();
        adapter.enable();

        tap(widget);
        host.until(() -> AppHost.app().getString(R.string.widget_open_failed).equals(ShadowToast.getTextOfLatestToast()));
        host.settle();
        assertClosed();
        assertEquals(4, memory.getRows("transaction").size());
        assertTrue(adapter.isEnabled());
        assertTrue(ZKBluetoothFactory.getBluetoothManagerBLE().checkDisConnectState());
    }

    @Test
    public void withoutLockDataSaysSoAndCloses() {
        host.start(new Intent(AppHost.app(), WidgetOperateActivity.class));
        host.settle();
        assertEquals(AppHost.app().getString(R.string.dialog_no_favorite_devices), ShadowToast.getTextOfLatestToast());
        assertClosed();
    }
}
