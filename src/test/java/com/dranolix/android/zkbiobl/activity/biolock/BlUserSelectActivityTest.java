package com.dranolix.android.zkbiobl.activity.biolock;

import static com.dranolix.android.zkbiobl.activity.biolock.BlTimeZoneActivityTest.open;
import static com.dranolix.android.zkbiobl.activity.biolock.BlTimeZoneActivityTest.positive;
import static com.dranolix.android.zkbiobl.activity.biolock.BlTimeZoneActivityTest.zoneUsers;
import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ListView;
import android.widget.TextView;

import com.dranolix.android.zkbiobl.AppHost;
import com.dranolix.android.zkbiobl.R;
import com.dranolix.android.zkbiobl.activity.MainActivity;
import com.dranolix.android.zkbiobl.entity.biolock.UserSelect;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import stubs.lock.LockMemory;
import stubs.lock.LockStandIn;

/**
 * Zone user picker opened from the time-zone screen: letter index, search, ticking, and saving the
 * zone back to the lock.
 */
@RunWith(RobolectricTestRunner.class)
public class BlUserSelectActivityTest {
    private final AppHost host = new AppHost();

    @After
    public void disconnect() {
        host.disconnect();
    }

    @Test
    public void picksTheZonesUsersUnderALetterIndexAndSavesThem() {
        LockMemory memory = LockStandIn.install();
        memory.setRows("user", "UID=5\tPin=5\tName=Carol\tPrivilege=3");
        // Carol starts in zone 2, so picking her for this zone moves her row to zone 1.
        memory.setRows("userauthorize", "Pin=5\tAuthorizeTimeZoneId=2\tAuthorizeDoorId=1");
        // The Chinese name is expected under C, between Carol and Guest.
        memory.setRows("user", "UID=6\tPin=6\tName=陈静\tPrivilege=4");
        memory.setRows("user", "UID=7\tPin=7\tName=007\tPrivilege=4");
        // Pin 76 is left out so that searching "6" matches only 陈静.
        for (int i : new int[]{70, 71, 72, 73, 74, 75, 77, 78}) {
            memory.setRows("user", "UID=" + i + "\tPin=" + i + "\tName=Xu" + i + "\tPrivilege=3");
        }
        // A second user named Xu78: both duplicates are listed and both are found by search.
        memory.setRows("user", "UID=79\tPin=79\tName=Xu78\tPrivilege=3");
        MainActivity main = host.connect();
        BlTimeZoneActivity screen = open(host, main);
        screen.findViewById(R.id.cl_add_user).performClick();
        BlUserSelectActivity picker = host.top(BlUserSelectActivity.class);
        ListView list = picker.listView;

        // Names are sorted within their letter, and the digit-led 007 comes last under "#". Admin
        // is not offered.
        assertEquals("Bob Carol 陈静 Guest Xu70 Xu71 Xu72 Xu73 Xu74 Xu75 Xu77 Xu78 Xu78 007", names(list));
        assertEquals(Arrays.asList("B", "C", "G", "X", "#"), Arrays.asList(picker.sectionIndexer.getSections()));
        // Ticks start from the users the zone already has.
        assertEquals(Arrays.asList("Bob", "Guest"), ticked(list));
        // This counts rows, not ticks: 4 + 8 Xu users + the second Xu78 + 007 = 14.
        assertEquals("14", ((TextView) picker.findViewById(R.id.tv_bl_select_users_count)).getText().toString());

        View blade = picker.findViewById(R.id.letter_lv);
        long t = SystemClock.uptimeMillis();
        // The blade is read as 27 equal slots, A to Z then #. 23.5/27 is the middle of slot 23, X,
        // whose first row, Xu70, is at index 4.
        blade.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, blade.getHeight() * 23.5f / 27, 0));
        host.settle();
        assertEquals(4, list.getFirstVisiblePosition());

        search(picker, "car");
        assertEquals("Carol", names(list));
        // A number matches 陈静 by Pin or UID, both 6. Letters match names case-insensitively, as
        // "xu78" shows.
        search(picker, "6");
        assertEquals("陈静", names(list));
        search(picker, "xu78");
        assertEquals("Xu78 Xu78", names(list));
        search(picker, "");
        assertEquals(14, list.getAdapter().getCount());

        // Ticks Carol, unticks Bob through his flag, then ticks and unticks 陈静, since a second tap
        // toggles back.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        list.getAdapter().getView(0, null, list).findViewById(R.id.tv_user_flag).performClick();
        list.performItemClick(list.getAdapter().getView(2, null, list), 2, 2);
        list.performItemClick(list.getAdapter().getView(2, null, list), 2, 2);
        assertEquals(Arrays.asList("Carol", "Guest"), ticked(list));

        host.back();
        // Users kept in the zone come first and newly picked ones follow.
        assertEquals(Arrays.asList("Guest", "Carol"), zoneUsers(screen));
        ListView zone = (ListView) screen.findViewById(R.id.cl_selected_user);
        // The row's button drops Guest from the zone before saving.
        zone.getAdapter().getView(0, null, zone).findViewById(R.id.tv_add_user).performClick();
        assertEquals(Arrays.asList("Carol"), zoneUsers(screen));

        screen.findViewById(R.id.mg_menu_add).performClick();
        positive();
        // The write runs asynchronously, and Carol's row turning to 1 marks it done.
        host.until(() -> "1".equals(zoneOf(memory, "5")));
        // unticked users leave for zone 2, or for the zone they had (陈静 had none)
        assertEquals(Arrays.asList("2", "2", "1", "0", "1"), Arrays.asList(zoneOf(memory, "3"),
                zoneOf(memory, "4"), zoneOf(memory, "5"), zoneOf(memory, "6"), zoneOf(memory, "1")));

        host.back();
        // A fresh zone screen reads its users back from the lock.
        assertEquals(Arrays.asList("Carol"), zoneUsers(open(host, main)));
    }

    private void search(BlUserSelectActivity picker, String text) {
        picker.searchInput.setText(text);
        picker.searchInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        host.settle();
    }

    private static String names(ListView list) {
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            names.append(i == 0 ? "" : " ").append(((UserSelect) list.getAdapter().getItem(i)).getName());
        }
        return names.toString();
    }

    private static List<String> ticked(ListView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (row.findViewById(R.id.tv_user_flag).getVisibility() == View.VISIBLE) {
                names.add(((TextView) row.findViewById(R.id.tvName)).getText().toString());
            }
        }
        return names;
    }

    private static String zoneOf(LockMemory memory, String pin) {
        for (Map<String, String> row : memory.getRows("userauthorize")) {
            if (pin.equals(row.get("Pin"))) {
                return row.get("AuthorizeTimeZoneId");
            }
        }
        // Null when the Pin has no userauthorize row.
        return null;
    }
}
