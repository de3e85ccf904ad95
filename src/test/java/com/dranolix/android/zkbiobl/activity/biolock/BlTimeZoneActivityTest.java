package com.dranolix.android.zkbiobl.activity.biolock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Dialog;
import android.view.View;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.dranolix.android.zkbiobl.AppHost;
import com.dranolix.android.zkbiobl.R;
import com.dranolix.android.zkbiobl.activity.MainActivity;
import com.dranolix.android.zkbiobl.entity.biolock.UserSelect;
import com.quanetia.android.widget.datepicker.WheelView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubs.lock.LockMemory;
import stubs.lock.LockStandIn;

@RunWith(RobolectricTestRunner.class)
public class BlTimeZoneActivityTest {
    /** (start << 16) + end, each as hours*100+minutes, as the lock keeps a slot. */
    static String slot(int start, int end) {
        return String.valueOf(((long) start << 16) + end);
    }

    private final AppHost host = new AppHost();

    @After
    public void disconnect() {
        host.disconnect();
    }

    @Test
    public void opensZoneOneAsTheLockHoldsItAndWritesItBack() {
        LockMemory memory = LockStandIn.install();
        memory.setRows("timezone", "TimeZoneId=1\tTueTime1=" + slot(900, 1200));
        memory.setRows("user", "UID=5\tPin=5\tName=Carol\tPrivilege=3");
        memory.setRows("userauthorize", "Pin=5\tAuthorizeTimeZoneId=2\tAuthorizeDoorId=1");
        BlTimeZoneActivity screen = open(host, host.connect());

        assertEquals("1", screen.schemeCheckBox.getText().toString());
        assertEquals(Arrays.asList("Monday", "Tuesday", "Wednesday", "Thursday", "Friday"), checkedDays(screen));
        assertEquals("08:00 12:00 13:00 18:00 -- -- -- --", slots(screen));
        assertEquals(View.VISIBLE, screen.slot2ResetIcon.getVisibility());
        assertEquals(View.GONE, screen.slot3ResetIcon.getVisibility());
        // written back at once: one time per slot for every ticked day
        assertEquals(screen.getString(R.string.message_write_card_success), message(screen));
        assertEquals(slot(800, 1200), memory.getRows("timezone").get(0).get("TueTime1"));
        // normal and temporary users of zone 1; not the administrators, not Carol of zone 2
        assertEquals(Arrays.asList("Bob", "Guest"), zoneUsers(screen));
    }

    @Test
    public void editsSchemeDaysAndSlotsThenSavesThem() {
        LockMemory memory = LockStandIn.install();
        memory.setRows("timezone", "TimeZoneId=2\tSatTime1=" + slot(900, 1100));
        memory.setRows("user", "UID=5\tPin=5\tName=Carol\tPrivilege=3");
        memory.setRows("userauthorize", "Pin=5\tAuthorizeTimeZoneId=2\tAuthorizeDoorId=1");
        MainActivity main = host.connect();
        BlTimeZoneActivity screen = open(host, main);

        screen.schemeCheckBox.performClick();
        host.settle();
        AppHost.click(screen.findViewById(R.id.cl_set_door_time_zone_date), "2");
        host.until(() -> "09:00".equals(text(screen, R.id.start_time_1)));
        assertEquals("2", screen.schemeCheckBox.getText().toString());
        assertEquals(Arrays.asList("Saturday"), checkedDays(screen));
        assertEquals(Arrays.asList("Carol"), zoneUsers(screen));

        AppHost.click(screen.findViewById(R.id.cl_set_door_time_zone_time), "Sunday");
        assertEquals(Arrays.asList("Sunday", "Saturday"), checkedDays(screen));

        pick(screen, R.id.start_time_1, 12, 0);
        assertEquals(screen.getString(R.string.timezone_start_time_warning), message(screen));
        pick(screen, R.id.start_time_2, 19, 0);
        screen.findViewById(R.id.mg_menu_add).performClick();
        assertEquals(screen.getString(R.string.general_slot) + 2 + screen.getString(R.string.general_endtime),
                message(screen));
        assertFalse(screen.confirmDialog.isShowing());
        pick(screen, R.id.end_time_2, 18, 30);
        assertEquals(screen.getString(R.string.timezone_end_time_warning), message(screen));
        pick(screen, R.id.end_time_2, 20, 0);
        assertEquals("09:00 11:00 19:00 20:00 -- -- -- --", slots(screen));

        screen.slot1ResetIcon.performClick();
        positive();
        assertEquals("-- -- -- -- 19:00 20:00 -- -- -- --", slots(screen));
        assertEquals(View.GONE, screen.slot1ResetIcon.getVisibility());

        screen.findViewById(R.id.mg_menu_add).performClick();
        positive();
        host.until(() -> slot(1900, 2000).equals(zone(memory, "2").get(1)));
        assertEquals(Arrays.asList("0", slot(1900, 2000), "0", "0", "0", "0"), zone(memory, "2").subList(0, 6));
        assertEquals(Arrays.asList("0", slot(1900, 2000), "0"), zone(memory, "2").subList(18, 21));
        assertEquals(slot(800, 1200), zone(memory, "1").get(3));

        host.back();
        BlTimeZoneActivity again = open(host, main);
        again.schemeCheckBox.performClick();
        host.settle();
        AppHost.click(again.findViewById(R.id.cl_set_door_time_zone_date), "2");
        host.until(() -> "19:00".equals(text(again, R.id.start_time_2)));
        assertEquals("-- -- -- -- 19:00 20:00 -- -- -- --", slots(again));
        assertEquals(Arrays.asList("Sunday", "Saturday"), checkedDays(again));
    }

    @Test
    public void aSchemeTheLockFailsToGiveIsNotSaved() {
        LockMemory memory = LockStandIn.install();
        BlTimeZoneActivity screen = open(host, host.connect());
        memory.connect(memory.getAddress()); // another phone takes the lock's session

        screen.schemeCheckBox.performClick();
        host.settle();
        AppHost.click(screen.findViewById(R.id.cl_set_door_time_zone_date), "2");
        host.until(() -> screen.getString(R.string.timezone_load_failed).equals(message(screen)));
        assertEquals("-- -- -- -- -- -- -- -- -- -- -- --", slots(screen));

        screen.findViewById(R.id.mg_menu_add).performClick();
        assertEquals(screen.getString(R.string.setting_time_zone_repeat_info) + "2 "
                + screen.getString(R.string.context_change_timezone_scheme), message(screen));
        assertFalse(screen.confirmDialog.isShowing());
        assertEquals(1, memory.getRows("timezone").size());
    }

    /** Opens the side menu from the Control tab's menu button and taps Time zone. */
    static BlTimeZoneActivity open(AppHost host, MainActivity main) {
        BlTimeZoneActivity screen = host.openFromMenu(main, R.string.main_menu_timezone, BlTimeZoneActivity.class);
        host.until(() -> ((ListView) screen.findViewById(R.id.cl_selected_user)).getAdapter() != null);
        return screen;
    }

    static List<String> zoneUsers(BlTimeZoneActivity screen) {
        ListView list = (ListView) screen.findViewById(R.id.cl_selected_user);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            names.add(((UserSelect) list.getAdapter().getItem(i)).getName());
        }
        return names;
    }

    static List<String> checkedDays(BlTimeZoneActivity screen) {
        GridView grid = (GridView) screen.findViewById(R.id.cl_set_door_time_zone_time);
        List<String> days = new ArrayList<>();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            CheckBox day = (CheckBox) grid.getAdapter().getView(i, null, grid).findViewById(R.id.cbSchemeName);
            if (day.isChecked()) {
                days.add(day.getText().toString());
            }
        }
        return days;
    }

    static String slots(BlTimeZoneActivity screen) {
        return text(screen, R.id.start_time_1) + " " + text(screen, R.id.end_time_1) + " "
                + text(screen, R.id.start_time_2) + " " + text(screen, R.id.end_time_2) + " "
                + text(screen, R.id.start_time_3) + " " + text(screen, R.id.end_time_3);
    }

    static String text(BlTimeZoneActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static List<String> zone(LockMemory memory, String id) {
        String[] days = {"Sun", "Mon", "Tue", "Wed", "Thu", "Fri", "Sat"};
        for (java.util.Map<String, String> row : memory.getRows("timezone")) {
            if (id.equals(row.get("TimeZoneId"))) {
                List<String> slots = new ArrayList<>();
                for (String day : days) {
                    for (int n = 1; n <= 3; n++) {
                        slots.add(row.get(day + "Time" + n));
                    }
                }
                return slots;
            }
        }
        return null;
    }

    /** Taps a time field, turns the picker's wheels and confirms. */
    private void pick(BlTimeZoneActivity screen, int field, int hour, int minute) {
        screen.findViewById(field).performClick();
        Dialog picker = screen.timePicker;
        ((WheelView) picker.findViewById(R.id.whell_hour)).setCurrentItem(hour);
        ((WheelView) picker.findViewById(R.id.whell_minute)).setCurrentItem(minute);
        picker.findViewById(R.id.tv_time_confirm).performClick();
    }

    static String message(BlTimeZoneActivity screen) {
        MaterialDialog dialog = screen.messageDialog;
        return dialog.isShowing() ? dialog.getContentView().getText().toString() : null;
    }

    static void positive() {
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
    }
}
