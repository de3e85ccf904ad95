package com.dranolix.android.zkbiobl.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.TextView;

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

/** Control tab details: time-slot summary, page headers and battery bar. */
@RunWith(RobolectricTestRunner.class)
public class ControlFragmentTest {
    private MainActivity main;

    @Test
    public void timeSlotsPagesAndBattery() {
        LockMemory memory = LockStandIn.install();
        memory.setParam("Battery", "30");
        AppHost host = new AppHost();
        main = host.connect();

        main.findViewById(R.id.tv_time_sets).performClick();
        MaterialDialog summary = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertTrue(summary.isShowing());
        // Exact text, including the space after the last day and the "\n" between lines.
        assertEquals("Valid days : Mon Tue Wed Thu Fri \nTime slot 1 : 08:00-12:00\nTime slot 2 : 13:00-18:00",
                summary.getContentView().getText().toString());
        summary.dismiss();

        // Each page header shows its page, hides the other, and turns its own label the accent
        // colour.
        main.findViewById(R.id.layout_second_page).performClick();
        assertEquals(View.GONE, main.findViewById(R.id.layout_first).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.doorStatusFragmentContainer).getVisibility());
        assertEquals(color(R.color.accent), ((TextView) main.findViewById(R.id.second_page_text)).getCurrentTextColor());
        main.findViewById(R.id.layout_first_page).performClick();
        assertEquals(View.VISIBLE, main.findViewById(R.id.layout_first).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.doorStatusFragmentContainer).getVisibility());
        assertEquals(color(R.color.accent), ((TextView) main.findViewById(R.id.first_page_text)).getCurrentTextColor());

        // Battery=30 from the lock: a bar of 30 % in the warning colour.
        View layout = main.findViewById(R.id.door_progress_layout);
        View bar = main.findViewById(R.id.door_progress_bar);
        assertEquals(View.VISIBLE, layout.getVisibility());
        // The width is the layout's width times the percentage, truncated, so a 1000 px layout
        // gives 300 px.
        assertEquals(layout.getWidth() * 30 / 100, bar.getLayoutParams().width);
        // 30 and below take the warning colour, while 31 goes back to accent.
        assertEquals(color(R.color.warn), ((ColorDrawable) bar.getBackground()).getColor());

        // Position 1 is the Control tab. The calls below must act on the bar already looked up.
        ControlFragment control = (ControlFragment) main.getViewPager().getAdapter().instantiateItem(main.getViewPager(), 1);
        control.updateBatteryBar(31);
        assertEquals(color(R.color.accent), ((ColorDrawable) bar.getBackground()).getColor());
        // 0 keeps the frame but hides the bar, and values outside 0..100 hide the whole frame.
        control.updateBatteryBar(0);
        assertEquals(View.VISIBLE, layout.getVisibility());
        assertEquals(View.GONE, bar.getVisibility());
        control.updateBatteryBar(101);
        assertEquals(View.GONE, layout.getVisibility());
        control.updateBatteryBar(-1);
        assertEquals(View.GONE, layout.getVisibility());
    }

    private int color(int res) {
        return main.getResources().getColor(res);
    }
}
