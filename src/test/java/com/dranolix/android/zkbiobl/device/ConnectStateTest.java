package com.dranolix.android.zkbiobl.device;

import static org.junit.Assert.assertEquals;

import android.view.View;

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

import stubs.lock.LockMemory;
import stubs.lock.LockStandIn;

/** Settings tab, "connect state": the 8-character password connects again and says how it went. */
@RunWith(RobolectricTestRunner.class)
public class ConnectStateTest {
    private final AppHost host = new AppHost();

    @Test
    public void passwordDialogConnectsAndReportsOnlySuccess() {
        LockMemory memory = LockStandIn.install();
        // CurLogUID picks the lock's current user, and 3 is Bob.
        memory.setParam("CurLogUID", "3");
        MainActivity main = host.connect();
        main.findViewById(R.id.tab_third).performClick();
        host.settle();
        View connectState = main.findViewById(R.id.connect_state);

        connectState.performClick();
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals(main.getString(R.string.connect_to_device), dialog.getTitleView().getText().toString());
        // Seven characters are refused with a toast and no connect.
        enter(dialog, "1234567");
        assertEquals(main.getString(R.string.password_length_error), ShadowToast.getTextOfLatestToast());

        connectState.performClick();
        enter((MaterialDialog) ShadowDialog.getLatestDialog(), "12345678");
        assertEquals(main.getString(R.string.connect_success), ShadowToast.getTextOfLatestToast());

        // A connect that fails (the lock has no current user) is not reported as a success.
        memory.setParam("CurLogUID", "9");
        // Counting toasts shows that the failed connect shows none at all.
        int toasts = ShadowToast.shownToastCount();
        connectState.performClick();
        enter((MaterialDialog) ShadowDialog.getLatestDialog(), "12345678");
        assertEquals(toasts, ShadowToast.shownToastCount());

        // The lock's current user is now an administrator, who may not use this here.
        memory.setParam("CurLogUID", "1");
        connectState.performClick();
        enter((MaterialDialog) ShadowDialog.getLatestDialog(), "12345678");
        // The refusal sends the app to the Control tab, index 1.
        assertEquals(main.getString(R.string.pull_data_error), ShadowToast.getTextOfLatestToast());
        assertEquals(1, main.getViewPager().getCurrentItem());
        main.findViewById(R.id.tab_third).performClick();
        host.settle();
        connectState.performClick();
        // After that, the entry refuses with a toast instead of opening the dialog.
        assertEquals(main.getString(R.string.biolock__cannot_operate_in_limit_mode), ShadowToast.getTextOfLatestToast());

        LockStandIn.dropLink();
        // The app notices the lost link asynchronously.
        host.until(() -> MyApplication.getCurrentDevice() == null);
        main.findViewById(R.id.tab_third).performClick();
        host.settle();
        connectState.performClick();
        // With no device, the tap asks for a Bluetooth connection first.
        assertEquals(main.getString(R.string.please_connect_bluetooth_first), ShadowToast.getTextOfLatestToast());
    }

    /** Types into the dialog, confirms and waits for what it started to end. */
    private void enter(MaterialDialog dialog, String text) {
        dialog.getInputEditText().setText(text);
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        host.until(() -> !ShadowDialog.getLatestDialog().isShowing());
        host.settle();
    }
}
