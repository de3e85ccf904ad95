package com.dranolix.android.zkbiobl.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;

import com.dranolix.android.zkbiobl.AppHost;
import com.dranolix.android.zkbiobl.R;
import com.dranolix.android.zkbiobl.activity.biolock.BlHistoryRecordActivity;
import com.dranolix.android.zkbiobl.activity.biolock.BlSettingActivity;
import com.dranolix.android.zkbiobl.activity.biolock.BlTimeZoneActivity;
import com.dranolix.android.zkbiobl.activity.biolock.BlUsersActivity;
import com.quanetia.android.application.BaseApplication;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import stubs.lock.LockStandIn;

@RunWith(RobolectricTestRunner.class)
public class SideMenuTest {
    private final AppHost host = new AppHost();

    /** Closes the app, which drops the link, so the next test starts unconnected. */
    @After
    public void closeApp() {
        BaseApplication.getInstance().exitApp();
        host.until(() -> MyApplication.getCurrentDevice() == null);
    }

    private MainActivity connectAs(String uid) {
        // CurLogUID sets the user the lock reports as logged in. UID 2 gives privilege 2, while
        // UID 3 gets no menu.
        LockStandIn.install().setParam("CurLogUID", uid);
        return host.connect();
    }

    @Test
    public void menuOpensEachScreenAndBackClosesIt() {
        MainActivity main = connectAs("2");
        assertEquals(2, MyApplication.getPrivilege());
        View button = main.findViewById(R.id.menu_button);
        assertEquals(View.VISIBLE, button.getVisibility());
        button.performClick();
        host.settle();
        assertTrue(main.getResideMenu().isOpened());
        assertTrue(button.isSelected());
        // These are the English item titles, matched by exact text.
        String[] items = {"Users", "Records", "Time zones", "Lock settings"};
        assertTrue(AppHost.texts(main).containsAll(Arrays.asList(items)));
        Class<?>[] screens = {BlUsersActivity.class, BlHistoryRecordActivity.class, BlTimeZoneActivity.class,
                BlSettingActivity.class};
        for (int i = 0; i < items.length; i++) {
            // The menu stays open after returning from each screen, so the next item is tapped
            // without reopening it.
            AppHost.click(main.getWindow().getDecorView(), items[i]);
            host.top(screens[i].asSubclass(Activity.class));
            host.back();
            host.top(MainActivity.class);
        }
        // Both down and up are sent. Back then closes the open menu instead of finishing the main
        // screen.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        host.settle();
        assertFalse(main.getResideMenu().isOpened());
        assertFalse(button.isSelected());
        assertFalse(main.isFinishing());
        assertFalse(AppHost.texts(main).contains("Users"));
    }

    @Test
    public void userOfPrivilegeThreeGetsNoMenu() {
        MainActivity main = connectAs("3");
        View button = main.findViewById(R.id.menu_button);
        // The button is INVISIBLE rather than GONE, so it keeps its layout space, and tapping it
        // opens nothing.
        assertEquals(View.INVISIBLE, button.getVisibility());
        button.performClick();
        assertFalse(main.getResideMenu().isOpened());
    }
}
