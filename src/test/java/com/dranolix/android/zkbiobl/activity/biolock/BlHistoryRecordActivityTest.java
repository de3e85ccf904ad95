package com.dranolix.android.zkbiobl.activity.biolock;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.os.SystemClock;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.dranolix.android.zkbiobl.AppHost;
import com.dranolix.android.zkbiobl.R;
import com.dranolix.android.zkbiobl.activity.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowView;

import java.time.Instant;
import java.time.LocalDate;
import java.time.YearMonth;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubs.lock.LockMemory;
import stubs.lock.LockStandIn;

/**
 * The history screen against the lock stand-in. The app takes "today" from Calendar and the lock
 * stand-in counts its clock from System.currentTimeMillis(); under Robolectric both are this
 * machine's real clock (only Android's SystemClock is faked), so the records below are placed at
 * exact seconds around the day bounds the app works out for the same date and zone.
 */
@RunWith(RobolectricTestRunner.class)
public class BlHistoryRecordActivityTest {
    private static final ZoneId ZONE = ZoneId.systemDefault();
    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy/MM/dd");
    private static final DateTimeFormatter MINUTE = DateTimeFormatter.ofPattern("yyyy/MM/dd HH:mm");
    private static final String[] NAMES = {null, "Admin", "王小明", "Bob", "Guest"};

    private final AppHost host = new AppHost();
    private final LocalDate today = LocalDate.now(ZONE);
    private final long now = System.currentTimeMillis() / 1000L;
    private LockMemory memory;
    private BlHistoryRecordActivity history;

    @After
    public void disconnect() {
        host.disconnect();
    }

    private static long startOf(LocalDate day) {
        return day.atStartOfDay(ZONE).toEpochSecond();
    }

    /** The lock's transaction table as rows of {pin, seconds, verified}. */
    private static String transactions(long[]... rows) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < rows.length; i++) {
            sb.append("Index=").append(i + 1).append("\tPin=").append(rows[i][0]).append("\tVerified=")
                    .append(rows[i][2]).append("\tDoorId=1\tTime_Second=").append(rows[i][1]).append("\n");
        }
        return sb.toString();
    }

    /** A list row as the screen shows it. */
    private static String row(long[] r) {
        return NAMES[(int) r[0]] + " " + r[0] + " " + MINUTE.format(Instant.ofEpochSecond(r[1]).atZone(ZONE))
                + " Verification " + r[2];
    }

    /** Puts the transactions into the lock, connects, opens History from the side menu, waits for the list. */
    private void open(long[]... rows) {
        memory = LockStandIn.install();
        memory.deleteRows("transaction", "");
        memory.setRows("transaction", transactions(rows));
        MainActivity main = host.connect();
        history = host.openFromMenu(main, R.string.main_menu_history, BlHistoryRecordActivity.class);
        loaded();
    }

    private void loaded() {
        SwipeRefreshLayout refresh = (SwipeRefreshLayout) history.findViewById(R.id.tl_refresh_layout);
        host.until(() -> !refresh.isRefreshing()
                && ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
    }

    private List<String> shown() {
        ListView list = (ListView) history.findViewById(R.id.main_list);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) {
            ViewGroup item = (ViewGroup) list.getAdapter().getView(i, null, list);
            rows.add(String.join(" ", texts(item, new ArrayList<>())));
        }
        return rows;
    }

    private static List<String> texts(View view, List<String> texts) {
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
        return texts;
    }

    private static void touch(View view, int action, float y, long time) {
        MotionEvent event = MotionEvent.obtain(0, time, action, view.getWidth() / 2f, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /** Drags a view by dy pixels, slowly enough that nothing flings. */
    private void drag(View view, float y, float dy) {
        long t = SystemClock.uptimeMillis();
        touch(view, MotionEvent.ACTION_DOWN, y, t);
        touch(view, MotionEvent.ACTION_MOVE, y + dy / 2, t + 500);
        touch(view, MotionEvent.ACTION_MOVE, y + dy, t + 1000);
        touch(view, MotionEvent.ACTION_UP, y + dy, t + 2000);
        host.settle();
    }

    /** Turns a wheel of the picker on by the given number of items (back when negative). */
    private void turn(int wheelId, int items) {
        View wheel = history.findViewById(wheelId);
        drag(wheel, wheel.getHeight() / 2f, -items * (wheel.getHeight() / 5));
    }

    private String text(int id) {
        return ((TextView) history.findViewById(id)).getText().toString();
    }

    /** Touches a date button, which opens the picker on its date. */
    private void touchDate(int id) {
        View button = history.findViewById(id);
        long t = SystemClock.uptimeMillis();
        touch(button, MotionEvent.ACTION_DOWN, 1, t);
        touch(button, MotionEvent.ACTION_UP, 1, t + 50);
        host.settle();
    }

    private void confirmPicker() {
        history.findViewById(R.id.bl_picker_confirm).performClick();
        host.settle();
    }

    private static MaterialDialog dialog() {
        return (MaterialDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void opensWithTheLastSevenDaysOfTheLocksRecordsForKnownUsers() {
        long first = startOf(today.minusDays(7));
        long last = startOf(today.plusDays(1)) - 1;
        long[] firstSecond = {1, first, 1};
        long[] lastSecond = {3, last, 4};
        open(new long[]{2, first - 1, 0}, firstSecond, new long[]{9, now, 0}, lastSecond,
                new long[]{4, last + 1, 0});

        assertEquals(DAY.format(today.minusDays(7)), text(R.id.start_time));
        assertEquals(DAY.format(today), text(R.id.end_time));
        // Newest first; outside the window and unknown pin 9 are not listed.
        assertEquals(Arrays.asList(row(lastSecond), row(firstSecond)), shown());
    }

    @Test
    public void aPickedStartDateIsConfirmedThenLoaded() {
        long[] recent = {1, now, 0};
        LocalDate start = today.minusDays(7);
        LocalDate february = YearMonth.of(start.getYear() - 1, 2).atEndOfMonth();
        long[] firstDay = {2, startOf(february), 0};
        open(new long[]{3, startOf(february) - 1, 0}, firstDay, recent);
        assertEquals(Arrays.asList(row(recent)), shown());

        touchDate(R.id.start_time);
        assertEquals(View.VISIBLE, history.findViewById(R.id.picker_panel).getVisibility());
        // January of the year before, then day 31, then one month on: the day follows February.
        turn(R.id.wheel_group_month, 1 - start.getMonthValue());
        turn(R.id.wheel_group_year, -1);
        turn(R.id.wheel_group_day, 31 - start.getDayOfMonth());
        turn(R.id.wheel_group_month, 1);
        confirmPicker();

        assertEquals(DAY.format(february), text(R.id.start_time));
        assertEquals(history.getString(R.string.info_from_server_list_confirm_dialog_message),
                dialog().getContentView().getText().toString());
        assertEquals(Arrays.asList(row(recent)), shown());
        dialog().getActionButton(DialogAction.POSITIVE).performClick();
        loaded();
        assertEquals(View.INVISIBLE, history.findViewById(R.id.picker_panel).getVisibility());
        assertEquals(Arrays.asList(row(recent), row(firstDay)), shown());
    }

    @Test
    public void aReversedRangeIsRefusedAndLoadsNothing() {
        long[] recent = {1, now, 0};
        open(recent);
        memory.setRows("transaction", "Index=2\tPin=2\tVerified=0\tTime_Second=" + now);
        String asked = memory.getParam("LogStartTime");
        String startText = text(R.id.start_time);
        String endText = text(R.id.end_time);

        touchDate(R.id.end_time);
        turn(R.id.wheel_group_year, -1);
        confirmPicker();
        assertEquals(history.getString(R.string.end_time_error), dialog().getContentView().getText().toString());
        dialog().getActionButton(DialogAction.POSITIVE).performClick();

        touchDate(R.id.start_time);
        turn(R.id.wheel_group_year, 1);
        confirmPicker();
        assertEquals(history.getString(R.string.start_time_error), dialog().getContentView().getText().toString());
        dialog().getActionButton(DialogAction.POSITIVE).performClick();
        host.settle();

        assertEquals(startText, text(R.id.start_time));
        assertEquals(endText, text(R.id.end_time));
        assertEquals(asked, memory.getParam("LogStartTime"));
        assertEquals(Arrays.asList(row(recent)), shown());
    }

    @Test
    public void searchFiltersByNameOrPinAndEmptyShowsAll() {
        long[] admin = {1, now - 240, 0};
        long[] ming = {2, now - 180, 0};
        long[] bob = {3, now - 120, 0};
        long[] guest = {4, now - 60, 0};
        open(admin, ming, bob, guest);
        EditText search = (EditText) history.findViewById(R.id.tl_query_edittext);

        search.setText("bob");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        loaded();
        assertEquals(Arrays.asList(row(bob)), shown());

        search.setText("2");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        loaded();
        assertEquals(Arrays.asList(row(ming)), shown());

        search.setText("BOB 4");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        loaded();
        assertEquals(Arrays.asList(row(guest), row(bob)), shown());

        search.setText("");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        loaded();
        assertEquals(Arrays.asList(row(guest), row(bob), row(ming), row(admin)), shown());
    }

    /** The refresh spinner calls back when its view animation ends, which needs real drawing. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void pullDownReloadsTheCurrentRange() {
        long[] admin = {1, now - 60, 0};
        ShadowView.setUseRealDrawTraversals(true);
        try {
            open(admin);
            long[] bob = {3, now, 2};
            memory.setRows("transaction", transactions(admin, bob));

            View refresh = history.findViewById(R.id.tl_refresh_layout);
            drag(refresh, 10, refresh.getHeight() / 2f);
            loaded();

            assertEquals(Arrays.asList(row(bob), row(admin)), shown());
        } finally {
            ShadowView.setUseRealDrawTraversals(false);
        }
    }
}
