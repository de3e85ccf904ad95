package com.dranolix.android.zkbiobl.device;

import static org.junit.Assert.assertEquals;

import android.support.design.widget.BottomSheetDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import com.dranolix.android.zkbiobl.AppHost;
import com.dranolix.android.zkbiobl.R;
import com.dranolix.android.zkbiobl.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubs.lock.LockMemory;
import stubs.lock.LockStandIn;

/** Not connected: the door button offers the saved locks; the chosen one connects and opens. */
@RunWith(RobolectricTestRunner.class)
public class OpenDoorSheetTest {
    @Test
    public void notConnectedChoosesSavedLockAndOpens() {
        LockMemory memory = LockStandIn.install();
        AppHost host = new AppHost();
        // Connecting first saves the lock with its passkey. Disconnecting afterwards makes the
        // button offer the sheet.
        MainActivity main = host.connect();
        OpenDoorTest.disconnect(host, main);
        ImageView button = (ImageView) main.findViewById(R.id.image_button);
        button.performClick();
        host.settle();
        BottomSheetDialog sheet = (BottomSheetDialog) ShadowDialog.getLatestDialog();
        RecyclerView locks = sheet.findViewById(R.id.recycler_devices_list);
        // There is exactly one row, because only one lock was ever saved.
        assertEquals(1, locks.getChildCount());
        assertEquals(memory.getName(), ((TextView) locks.getChildAt(0).findViewById(R.id.item_bookmark_name)).getText());

        // Choosing the lock connects with the stored passkey and opens in one step.
        locks.getChildAt(0).performClick();
        host.until(() -> OpenDoorTest.icon(button) == R.drawable.unlocked);
        // One transaction is added to the lock's four.
        assertEquals(5, memory.getRows("transaction").size());
    }
}
