package com.dranolix.android.zkbiobl.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Dialog;
import android.support.design.widget.BottomSheetDialog;
import android.widget.ImageView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.dranolix.android.zkbiobl.AppHost;
import com.dranolix.android.zkbiobl.R;
import com.dranolix.android.zkbiobl.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubs.lock.LockMemory;
import stubs.lock.LockStandIn;

/** One-key mode: the door button finds the nearby lock and opens it without the saved-lock sheet. */
@RunWith(RobolectricTestRunner.class)
public class OpenDoorOneKeyTest {
    @Test
    public void oneKeyFindsNearbyLockAsksPasskeyOnceAndOpens() {
        LockMemory memory = LockStandIn.install();
        AppHost host = new AppHost();
        // Only launched, not connected, so no passkey is stored for the lock yet.
        host.launch();
        MainActivity main = host.top(MainActivity.class);
        main.findViewById(R.id.tab_third).performClick();
        // This flips the one-key switch on the Settings tab before going back to Control.
        main.findViewById(R.id.option_mode).performClick();
        main.findViewById(R.id.tab_second).performClick();
        ImageView button = (ImageView) main.findViewById(R.id.image_button);

        // No passkey stored yet: the lock found nearby asks for it.
        button.performClick();
        MaterialDialog ask = host.untilAsked(null);
        assertEquals(main.getString(R.string.onekey_enter_pin), ask.getContentView().getText().toString());
        ask.getInputEditText().setText(memory.getPasskey());
        ask.getActionButton(DialogAction.POSITIVE).performClick();
        host.until(() -> OpenDoorTest.icon(button) == R.drawable.unlocked);
        // The open adds one transaction to the lock's four rows.
        assertEquals(5, memory.getRows("transaction").size());

        // Disconnected again, the stored passkey opens it without asking.
        OpenDoorTest.disconnect(host, main);
        // Passkey prompts are counted here, so any further prompt would show as an increase.
        int asked = inputDialogs();
        button.performClick();
        // The sixth row proves this open reached the lock.
        host.until(() -> memory.getRows("transaction").size() == 6);
        host.until(() -> OpenDoorTest.icon(button) == R.drawable.unlocked);
        assertEquals(asked, inputDialogs());

        // The lock's passkey changed: the stored one fails, the new one is asked for and opens.
        memory.setPasskey("654321");
        OpenDoorTest.disconnect(host, main);
        button.performClick();
        // Exactly one new prompt appears, because the stored passkey was refused once.
        host.until(() -> inputDialogs() == asked + 1);
        MaterialDialog again = (MaterialDialog) ShadowDialog.getLatestDialog();
        // This prompt says pairing failed, unlike the first one, which asked for the PIN.
        assertEquals(main.getString(R.string.onekey_pair_failed), again.getContentView().getText().toString());
        again.getInputEditText().setText("654321");
        again.getActionButton(DialogAction.POSITIVE).performClick();
        host.until(() -> memory.getRows("transaction").size() == 7);
        // No dialog in the whole run is the saved-lock sheet, even though the lock was saved by
        // the time of the later opens.
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            assertFalse(shown instanceof BottomSheetDialog);
        }
    }

    /**
     * Counts shown dialogs that have an input field, which are the passkey prompts. Progress and
     * confirm dialogs have none, so they are not counted.
     */
    private static int inputDialogs() {
        int count = 0;
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            if (shown instanceof MaterialDialog && ((MaterialDialog) shown).getInputEditText() != null) {
                count++;
            }
        }
        return count;
    }
}
