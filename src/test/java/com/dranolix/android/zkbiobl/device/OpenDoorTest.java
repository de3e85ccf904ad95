package com.dranolix.android.zkbiobl.device;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.widget.ImageView;
import android.widget.ListView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import com.dranolix.android.zkbiobl.AppHost;
import com.dranolix.android.zkbiobl.R;
import com.dranolix.android.zkbiobl.activity.MainActivity;
import com.dranolix.android.zkbiobl.activity.MyApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;
import java.util.Map;

import stubs.lock.LockMemory;
import stubs.lock.LockStandIn;

/** Open the door from the Control tab button while connected in extended mode. */
@RunWith(RobolectricTestRunner.class)
public class OpenDoorTest {

    /**
     * This returns the resource id the drawable was made from, which tells the lock icon from the
     * unlocked one.
     */
    static int icon(ImageView button) {
        return shadowOf(button.getDrawable()).getCreatedFromResId();
    }

    /** Disconnects from the saved list of the Devices tab; back on the Control tab, the door is locked. */
    static void disconnect(AppHost host, MainActivity main) {
        main.findViewById(R.id.tab_first).performClick();
        ListView saved = (ListView) main.findViewById(R.id.list_bookmark);
        // Waits until the saved list shows the lock before tapping its only row.
        host.until(() -> saved.getCount() == 1);
        saved.performItemClick(saved.getAdapter().getView(0, null, saved), 0, 0);
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        host.until(() -> MyApplication.getCurrentDevice() == null);
        main.findViewById(R.id.tab_second).performClick();
        ImageView button = (ImageView) main.findViewById(R.id.image_button);
        host.until(() -> icon(button) == R.drawable.lock);
    }

    @Test
    public void connectedOpensAndRelocksAfterLockTime() {
        LockMemory memory = LockStandIn.install();
        AppHost host = new AppHost();
        MainActivity main = host.connect();
        ImageView button = (ImageView) main.findViewById(R.id.image_button);
        assertEquals(R.drawable.lock, icon(button));

        button.performClick();
        host.until(() -> icon(button) == R.drawable.unlocked);
        // The relock delay below is measured from this moment.
        long opened = SystemClock.uptimeMillis();
        assertEquals(main.getString(R.string.open_success), ShadowToast.getTextOfLatestToast());
        List<Map<String, String>> log = memory.getRows("transaction");
        assertEquals(5, log.size());
        // The new fifth row carries pin 1, the connected user.
        assertEquals("1", log.get(4).get("Pin"));
        // A second tap while the door is open only gives a toast. It adds no sixth row.
        button.performClick();
        assertEquals(main.getString(R.string.door_opened_first), ShadowToast.getTextOfLatestToast());
        host.settle();
        assertEquals(5, memory.getRows("transaction").size());

        // LockTime=5 on the lock: the icon turns back to locked 5 s after opening.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(opened + 4500 - SystemClock.uptimeMillis()));
        // 4.5 s after opening, the door is still shown unlocked.
        assertEquals(R.drawable.unlocked, icon(button));
        // Another 0.6 s brings it to 5.1 s, past LockTime=5, so the door is locked again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals(R.drawable.lock, icon(button));
    }
}
