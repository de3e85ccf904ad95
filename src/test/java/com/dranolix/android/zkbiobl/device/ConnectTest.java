package com.dranolix.android.zkbiobl.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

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

import java.util.List;

import stubs.lock.LockMemory;
import stubs.lock.LockStandIn;

/** Devices tab: tapping the nearby lock asks its passkey until the right one connects it. */
@RunWith(RobolectricTestRunner.class)
public class ConnectTest {
    private final AppHost host = new AppHost();

    @Test
    public void wrongPasskeyAsksAgainRightOneShowsTheLock() {
        LockMemory memory = LockStandIn.install();
        MainActivity main = host.tapNearbyLock();
        // The test lock is the only scan result.
        assertEquals(1, ((ListView) main.findViewById(R.id.lv_scan_result)).getCount());

        MaterialDialog first = passkeyDialog(main);
        // A wrong passkey. untilAsked waits for the prompt to be shown again.
        first.getInputEditText().setText("654321");
        first.getActionButton(DialogAction.POSITIVE).performClick();
        host.untilAsked(first);
        MaterialDialog again = passkeyDialog(main);
        // A wrong passkey leaves no current device.
        assertNull(MyApplication.getCurrentDevice());

        // The lock's own passkey.
        again.getInputEditText().setText(memory.getPasskey());
        again.getActionButton(DialogAction.POSITIVE).performClick();
        // Connecting is done once the user is read and the pager has moved to the Control tab,
        // index 1.
        host.until(() -> MyApplication.getCurrentUser() != null && main.getViewPager().getCurrentItem() == 1);
        host.settle();
        List<String> control = AppHost.texts(main);
        assertTrue(control.contains("BioLock-0001"));
        // The logged-in user is shown as "(UID)Name".
        assertTrue(control.contains("(1)Admin"));
        assertTrue(control.contains(main.getString(R.string.privilege_super)));
        assertTrue(control.contains("08:00-12:00"));
        assertTrue(control.contains("13:00-18:00"));

        main.findViewById(R.id.menu_button).performClick();
        host.settle();
        // The side menu offers Users to this super user.
        assertTrue(AppHost.texts(main).contains(main.getString(R.string.main_menu_users)));
        main.getResideMenu().closeMenu();

        main.findViewById(R.id.tab_first).performClick();
        host.settle();
        ListView saved = (ListView) main.findViewById(R.id.list_bookmark);
        // The connected lock is now bookmarked on the Devices tab.
        assertEquals(1, saved.getCount());
        assertTrue(AppHost.texts(main).contains("BioLock-0001"));
    }

    private static MaterialDialog passkeyDialog(MainActivity main) {
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The title marks the dialog as the passkey prompt.
        assertEquals(main.getString(R.string.bt_device_not_bond), dialog.getTitleView().getText().toString());
        return dialog;
    }
}
