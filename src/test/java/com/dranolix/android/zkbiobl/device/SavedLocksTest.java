package com.dranolix.android.zkbiobl.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.ListView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.dranolix.android.zkbiobl.AppHost;
import com.dranolix.android.zkbiobl.R;
import com.dranolix.android.zkbiobl.activity.MainActivity;
import com.dranolix.android.zkbiobl.activity.MyApplication;
import com.dranolix.android.zkbiobl.entity.BookmarkDevice;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubs.lock.LockMemory;
import stubs.lock.LockStandIn;

/** Devices tab, saved list: disconnect the connected lock, rename, reconnect with the stored passkey, delete. */
@RunWith(RobolectricTestRunner.class)
public class SavedLocksTest {
    private final AppHost host = new AppHost();

    @Test
    public void disconnectReconnectAndDelete() {
        LockMemory memory = LockStandIn.install();
        MainActivity main = host.connect();
        main.findViewById(R.id.tab_first).performClick();
        // Lets the list lay out, because tap() and the long press use its first child view.
        host.settle();
        ListView saved = (ListView) main.findViewById(R.id.list_bookmark);
        assertEquals(1, saved.getCount());
        // BioLock-0001 is the name the lock has before it is renamed below.
        assertTrue(AppHost.texts(main).contains("BioLock-0001"));

        // The connected lock cannot be deleted: a long press asks nothing.
        Dialog before = ShadowDialog.getLatestDialog();
        saved.getOnItemLongClickListener().onItemLongClick(saved, saved.getChildAt(0), 0, 0);
        // The same latest dialog means no new dialog was shown.
        assertSame(before, ShadowDialog.getLatestDialog());

        disconnect(main, saved);

        // A scan that finds the saved lock under a new name renames it in the saved list.
        memory.setName("Front door");
        // The new name is advertised before the refresh, so the scan sees it.
        LockStandIn.advertise();
        main.findViewById(R.id.iv_main_refresh).performClick();
        host.until(() -> "Front door".equals(((BookmarkDevice) saved.getItemAtPosition(0)).getName()));
        assertTrue(AppHost.texts(main).contains("Front door"));

        // The passkey stored by the first connect is used without asking.
        tap(saved);
        // The last dialog has no input field, so no passkey was asked for.
        assertNull(((MaterialDialog) ShadowDialog.getLatestDialog()).getInputEditText());
        // The connect is complete once a current user is set and the pager has moved to page 1.
        host.until(() -> MyApplication.getCurrentUser() != null && main.getViewPager().getCurrentItem() == 1);
        main.findViewById(R.id.tab_first).performClick();
        host.settle();
        disconnect(main, saved);

        // Now that the lock is disconnected, the long press asks to delete it.
        saved.getOnItemLongClickListener().onItemLongClick(saved, saved.getChildAt(0), 0, 0);
        MaterialDialog delete = (MaterialDialog) ShadowDialog.getLatestDialog();
        // The prompt is connect_to followed by the lock's current name and " ?".
        assertEquals(main.getString(R.string.connect_to) + "Front door ?", delete.getContentView().getText().toString());
        delete.getActionButton(DialogAction.POSITIVE).performClick();
        host.settle();
        assertEquals(0, saved.getCount());
        assertTrue(AppHost.texts(main).contains(main.getString(R.string.layout_no_saved_devices)));
    }

    /**
     * Taps the connected lock and confirms. The lock stays in the saved list, so the empty view
     * stays hidden.
     */
    private void disconnect(MainActivity main, ListView saved) {
        tap(saved);
        MaterialDialog confirm = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals(main.getString(R.string.msg_disconnect_confirm), confirm.getContentView().getText().toString());
        confirm.getActionButton(DialogAction.POSITIVE).performClick();
        host.until(() -> MyApplication.getCurrentDevice() == null);
        host.settle();
        assertEquals(View.GONE, main.findViewById(R.id.empty_view).getVisibility());
    }

    /**
     * Uses the list's first child, so the list must already be laid out.
     */
    private static void tap(ListView list) {
        list.performItemClick(list.getChildAt(0), 0, 0);
    }
}
