package com.dranolix.android.zkbiobl.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.dranolix.android.zkbiobl.AppHost;
import com.dranolix.android.zkbiobl.R;
import com.dranolix.android.zkbiobl.activity.MainActivity;
import com.dranolix.android.zkbiobl.activity.MyApplication;
import com.dranolix.android.zkbiobl.activity.biolock.BlSettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubs.lock.LockStandIn;

/** The lock drops the link while another screen is open, after a wrong passkey was typed first. */
@RunWith(RobolectricTestRunner.class)
public class ConnectionLostTest {
    private final AppHost host = new AppHost();

    @Test
    public void userIsClearedScreensCloseAndDevicesTabAsksToScan() {
        LockStandIn.install();
        // The wrong passkey is typed before the right one.
        MainActivity main = host.connect("654321");
        // Another screen is on top when the link drops.
        host.openFromMenu(main, R.string.main_menu_settings, BlSettingActivity.class);

        LockStandIn.dropLink();
        // Every other screen closes, leaving MainActivity on top.
        host.until(() -> host.top() == main);
        host.settle();
        assertNull(MyApplication.getCurrentUser());
        assertEquals(main.getString(R.string.bt_need_scan_device_add_first), ShadowToast.getTextOfLatestToast());
        // The pager goes back to the Devices tab, index 0.
        assertEquals(0, main.getViewPager().getCurrentItem());
        assertTrue(AppHost.texts(main).contains(main.getString(R.string.layout_nearby_devices)));

        main.findViewById(R.id.tab_second).performClick();
        host.settle();
        // The Control tab shows no lock and no user.
        assertTrue(AppHost.texts(main).contains(main.getString(R.string.label_not_available)));
        assertFalse(AppHost.texts(main).contains("(1)Admin"));
    }
}
