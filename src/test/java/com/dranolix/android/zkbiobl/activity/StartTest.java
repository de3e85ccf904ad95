package com.dranolix.android.zkbiobl.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import com.dranolix.android.zkbiobl.AppHost;
import com.dranolix.android.zkbiobl.R;
import com.dranolix.android.zkbiobl.util.PreferencesManager;
import com.quanetia.android.bluetooth.ble.BluetoothManagerBLE;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** One test: the Bluetooth manager the app keeps holds the first test's adapter. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private static final String[] TITLES = {"Devices", "Control", "Settings"};
    private static final String[] PAGES = {"Nearby devices", "Open door", "About"};

    private final AppHost host = new AppHost();

    @Test
    public void splashSwitchesBluetoothOnThenMainShowsEachTab() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        adapter.disable();
        int listening = BluetoothManagerBLE.getConnectionLostListenerList().size();
        Activity splash = host.launch();
        Animation fade = ((ViewGroup) splash.findViewById(android.R.id.content)).getChildAt(0).getAnimation();
        assertTrue(fade instanceof AlphaAnimation);
        assertEquals(360, fade.getDuration());
        assertTrue(adapter.isEnabled());
        assertTrue(PreferencesManager.isAppOpenBt());

        MainActivity main = host.top(MainActivity.class);
        assertTrue(fade.hasEnded());
        assertTrue(splash.isDestroyed());
        assertPage(main, 1);
        int[] tabs = {R.id.tab_first, R.id.tab_second, R.id.tab_third};
        for (int page : new int[] {0, 2, 1}) {
            main.findViewById(tabs[page]).performClick();
            host.settle();
            assertPage(main, page);
        }
        // closing the app switches Bluetooth off only when the app switched it on; its pages stop listening
        host.back();
        assertEquals(listening, BluetoothManagerBLE.getConnectionLostListenerList().size());
        assertFalse(adapter.isEnabled());
        adapter.enable();
        host.launch();
        host.top(MainActivity.class);
        assertFalse(PreferencesManager.isAppOpenBt());
        host.back();
        assertTrue(adapter.isEnabled());
    }

    private static void assertPage(MainActivity main, int page) {
        List<String> texts = AppHost.texts(main);
        assertEquals(page, main.getViewPager().getCurrentItem());
        assertEquals(TITLES[page], texts.get(0));
        for (int i = 0; i < PAGES.length; i++) {
            assertEquals(PAGES[i], i == page, texts.contains(PAGES[i]));
        }
    }
}
