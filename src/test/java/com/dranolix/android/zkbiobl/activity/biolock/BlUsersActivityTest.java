package com.dranolix.android.zkbiobl.activity.biolock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.dranolix.android.zkbiobl.AppHost;
import com.dranolix.android.zkbiobl.R;
import com.dranolix.android.zkbiobl.activity.MainActivity;
import com.dranolix.android.zkbiobl.activity.MyApplication;
import com.dranolix.android.zkbiobl.dao.BlUserHelper;
import com.dranolix.android.zkbiobl.entity.biolock.BlUser;
import com.dranolix.android.zkbiobl.util.ResourceIds;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowView;

import java.util.Map;

import stubs.lock.LockMemory;
import stubs.lock.LockStandIn;

/**
 * Users screen from the side menu: listing, pull-to-refresh, editing and deleting, checked against
 * the lock's memory and the local store.
 */
@RunWith(RobolectricTestRunner.class)
public class BlUsersActivityTest {
    private final AppHost host = new AppHost();
    private LockMemory memory;

    /** The connection outlives the test in the app's statics; the next test connects afresh. */
    @After
    public void disconnect() {
        host.disconnect();
    }

    @Test
    public void listsTheLocksUsersWithoutPinZero() {
        memory = LockStandIn.install();
        // Pin 0 rows are kept out of both the list and the local store.
        memory.setRows("user", "UID=6\tPin=0\tName=Ghost\tPrivilege=4");
        // StartTime is in epoch seconds, and 1718000000 is 2024-06-10 06:13:20 UTC. Only the start
        // of the date is checked because the shown hour depends on the local time zone.
        memory.setRows("user", "UID=7\tPin=7\tName=Zoe\tPrivilege=3\tStartTime=1718000000");
        BlUsersActivity users = openUsers();
        View zoe = row(users, "Zoe");
        assertEquals("7", text(zoe, R.id.mUserlistUserid));
        assertTrue(text(zoe, R.id.mUserlistStartTime).startsWith("2024/06/1"));
        ImageView icon = (ImageView) zoe.findViewById(R.id.privilege);
        // The icon is taken from listIconIds by the privilege value, here 3.
        assertEquals(ResourceIds.listIconIds[3], shadowOf(icon.getDrawable()).getCreatedFromResId());
        assertNotNull(row(users, "Admin"));
        assertNull(row(users, "Ghost"));
        // The lock's four starting users, Admin among them, plus Zoe. Ghost is not counted.
        assertEquals(5, ((ListView) users.findViewById(R.id.user_listview)).getCount());
        assertEquals(5, BlUserHelper.listUsers(users).size());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void refreshAddsUsersNewOnTheLock() {
        // The pull-down spinner tells the screen to refresh when its animation ends while drawn.
        ShadowView.setUseRealDrawTraversals(true);
        memory = LockStandIn.install();
        BlUsersActivity users = openUsers();
        // Added after the screen loaded, so only a refresh can show it.
        memory.setRows("user", "UID=8\tPin=8\tName=Newcomer\tPrivilege=4");
        View list = users.findViewById(R.id.swipe_refresh);
        long t = SystemClock.uptimeMillis();
        float x = list.getWidth() / 2f;
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 10, 0));
        // A long, slow pull-down from y=10 to y=1200 in 30 px steps, released below, starts the
        // refresh.
        for (int y = 30; y <= 1200; y += 30) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 1300, MotionEvent.ACTION_UP, x, 1200, 0));
        host.until(() -> row(users, "Newcomer") != null);
        // The four starting users plus Newcomer.
        assertEquals(5, ((ListView) users.findViewById(R.id.user_listview)).getCount());
    }

    @Test
    public void editWritesNameAndTimeZoneOfTheLoggedInUser() {
        memory = LockStandIn.install();
        BlUsersActivity users = openUsers();
        MaterialDialog dialog = edit(users, "Admin");
        // Admin's zone on the lock starts as 1. This field carries the zone, as save() shows.
        assertEquals("1", ((EditText) dialog.getCustomView().findViewById(R.id.user_info_authority)).getText().toString());
        save(dialog, "Boss", "2");
        host.until(() -> users.getString(R.string.setting_success).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Boss", lockRow("user", "UID", "1").get("Name"));
        assertEquals("2", lockRow("userauthorize", "Pin", "1").get("AuthorizeTimeZoneId"));
        // Admin is the logged-in user, so the app's current user is renamed too.
        assertEquals("Boss", MyApplication.getCurrentUser().getName());
        // The list shows the new name only after pending work runs.
        host.settle();
        assertNotNull(row(users, "Boss"));
        assertNull(row(users, "Admin"));
    }

    @Test
    public void refusedWriteLeavesTheUserAsItWas() {
        memory = LockStandIn.install();
        BlUsersActivity users = openUsers();
        // Meanwhile on the lock Bob went and his Pin was given to a new user: the lock refuses Bob (-18).
        memory.deleteRows("user", "UID=3");
        memory.setRows("user", "UID=9\tPin=3\tName=Carl\tPrivilege=4");
        save(edit(users, "Bob"), "Bobby", "1");
        host.until(() -> users.getString(R.string.error_data_invalid).equals(ShadowToast.getTextOfLatestToast()));
        // The refused write does not bring UID 3 back onto the lock.
        assertNull(lockRow("user", "UID", "3"));
        // Neither the list nor the local store takes the new name.
        assertNotNull(row(users, "Bob"));
        assertEquals("Bob", localName(users, 3));
        // The lock's session is gone: any other refusal.
        memory.disconnect(memory.connect(memory.getAddress()));
        // With the session gone, the refusal gives the general failure toast rather than
        // error_data_invalid.
        save(edit(users, "Guest"), "Visitor", "1");
        host.until(() -> users.getString(R.string.setting_fail).equals(ShadowToast.getTextOfLatestToast()));
        assertNotNull(row(users, "Guest"));
        assertEquals("Guest", localName(users, 4));
    }

    @Test
    public void deleteRemovesTheUserFromLockAndList() {
        memory = LockStandIn.install();
        BlUsersActivity users = openUsers();
        row(users, "Guest").findViewById(R.id.bt_delete).performClick();
        host.until(() -> row(users, "Guest") == null);
        assertNull(lockRow("user", "UID", "4"));
        // The four starting users less Guest.
        assertEquals(3, ((ListView) users.findViewById(R.id.user_listview)).getCount());
    }

    /** Connects, opens the side menu from the Control tab's menu button and taps Users. */
    private BlUsersActivity openUsers() {
        MainActivity main = host.connect();
        main.findViewById(R.id.menu_button).performClick();
        host.settle();
        String title = main.getString(R.string.main_menu_users);
        // The entry must be on screen before click() can find it by its text.
        assertTrue(AppHost.texts(main).contains(title));
        AppHost.click(main.getWindow().getDecorView(), title);
        BlUsersActivity users = host.top(BlUsersActivity.class);
        // The list fills asynchronously, and Admin's row marks the first load as done.
        host.until(() -> row(users, "Admin") != null);
        return users;
    }

    private MaterialDialog edit(BlUsersActivity users, String name) {
        row(users, name).findViewById(R.id.btn_edit).performClick();
        // The dialog appears after the tap, so wait for a shown MaterialDialog with a custom view
        // rather than take whatever dialog is latest.
        host.until(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog
                && ((MaterialDialog) ShadowDialog.getLatestDialog()).getCustomView() != null
                && ShadowDialog.getLatestDialog().isShowing());
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        // Makes sure the dialog belongs to the tapped user.
        assertEquals(name, ((EditText) dialog.getCustomView().findViewById(R.id.user_info_name)).getText().toString());
        return dialog;
    }

    /**
     * Does not wait. Callers wait for the toast that ends the write.
     */
    private void save(MaterialDialog dialog, String name, String timeZone) {
        ((EditText) dialog.getCustomView().findViewById(R.id.user_info_name)).setText(name);
        ((EditText) dialog.getCustomView().findViewById(R.id.user_info_authority)).setText(timeZone);
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
    }

    /**
     * The first row whose column equals the value, or null.
     */
    private Map<String, String> lockRow(String table, String key, String value) {
        for (Map<String, String> row : memory.getRows(table)) {
            if (value.equals(row.get(key))) {
                return row;
            }
        }
        return null;
    }

    /**
     * The local store's name for this UID, or null when the UID is not stored.
     */
    private static String localName(BlUsersActivity users, long uid) {
        for (BlUser user : BlUserHelper.listUsers(users)) {
            if (user.getUID() == uid) {
                return user.getName();
            }
        }
        return null;
    }

    /** The shown row of the user with this name, or null. */
    private static View row(BlUsersActivity users, String name) {
        ListView list = (ListView) users.findViewById(R.id.user_listview);
        // Only attached children are scanned, so a user scrolled out of view counts as absent.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (name.equals(text(list.getChildAt(i), R.id.mUserlistUserName))) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
