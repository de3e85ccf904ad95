package com.dranolix.android.zkbiobl.device;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.dranolix.android.zkbiobl.AppHost;
import com.dranolix.android.zkbiobl.R;
import com.dranolix.android.zkbiobl.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import stubs.lock.LockMemory;
import stubs.lock.LockStandIn;

/** Devices tab: the nearby list fills from a scan; the refresh icon and pull-down scan again; leaving the tab stops it. */
@RunWith(RobolectricTestRunner.class)
public class ScanTest {
    private final AppHost host = new AppHost();

    @Test
    public void nearbyLockIsListedAndScannedAgain() {
        LockMemory memory = LockStandIn.install();
        host.launch();
        MainActivity main = host.top(MainActivity.class);
        main.findViewById(R.id.tab_first).performClick();
        ListView nearby = (ListView) main.findViewById(R.id.lv_scan_result);
        // Waits for the name text and not just the count, so the row is fully filled in.
        host.until(() -> AppHost.texts(main).contains("BioLock-0001"));
        assertEquals(1, nearby.getCount());

        // The refresh icon forgets what was found and scans again, so the new name shows.
        memory.setName("Front door");
        LockStandIn.advertise();
        main.findViewById(R.id.iv_main_refresh).performClick();
        host.until(() -> AppHost.texts(main).contains("Front door"));
        // Still one entry: the renamed lock replaces its old row instead of adding a second.
        assertEquals(1, nearby.getCount());

        // With Bluetooth off a pull-down clears the list; with it on again a pull-down finds the lock.
        BluetoothAdapter.getDefaultAdapter().disable();
        pullDown(main.findViewById(R.id.swipe_refresh));
        host.settle();
        // With Bluetooth off, the pull-down clears the list and nothing is found.
        assertEquals(0, nearby.getCount());
        BluetoothAdapter.getDefaultAdapter().enable();
        pullDown(main.findViewById(R.id.swipe_refresh));
        host.until(() -> nearby.getCount() == 1);

        // Leaving the tab stops the scan at once.
        main.findViewById(R.id.tab_second).performClick();
        // Runs the posted work, so the stop that leaving the tab caused has taken effect.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, shadowOf(BluetoothAdapter.getDefaultAdapter().getBluetoothLeScanner()).getActiveScans().size());
    }

    /**
     * A finger drags the list down from its top. The widget calls its listener when its spinner's
     * animation ends, which Robolectric does not report to the view, so that end is played here.
     */
    private void pullDown(View view) {
        long down = SystemClock.uptimeMillis();
        // The finger goes down at the horizontal middle of the view.
        float x = view.getWidth() / 2f;
        // The finger drags 390 px down from y=10, in four moves 20 ms apart, and lifts 120 ms
        // after touching down.
        int[] ys = {10, 40, 120, 250, 400};
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, ys[0], 0));
        for (int i = 1; i < ys.length; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(down, down + i * 20, MotionEvent.ACTION_MOVE, x, ys[i], 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(down, down + 120, MotionEvent.ACTION_UP, x, ys[ys.length - 1], 0));
        // mCircleView is a private field of the widget, read by name, so renaming it breaks this
        // helper.
        ReflectionHelpers.callInstanceMethod(ReflectionHelpers.getField(view, "mCircleView"), "onAnimationEnd");
    }
}
