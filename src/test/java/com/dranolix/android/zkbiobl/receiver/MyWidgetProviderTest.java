package com.dranolix.android.zkbiobl.receiver;

import static com.dranolix.android.zkbiobl.activity.WidgetCreateActivityTest.pick;
import static com.dranolix.android.zkbiobl.activity.WidgetCreateActivityTest.place;
import static com.dranolix.android.zkbiobl.activity.WidgetCreateActivityTest.widgets;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.dranolix.android.zkbiobl.AppHost;
import com.dranolix.android.zkbiobl.R;
import com.dranolix.android.zkbiobl.activity.WidgetOperateActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.lock.LockMemory;
import stubs.lock.LockStandIn;

@RunWith(RobolectricTestRunner.class)
public class MyWidgetProviderTest {
    @Test
    public void updateRebuildsConfiguredWidgetsAndLeavesOthersAlone() {
        LockMemory memory = LockStandIn.install();
        AppHost host = new AppHost();
        host.connect();
        host.back();
        Activity create = place(host);
        int configured = create.getIntent().getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1);
        // Only the first placed widget is configured; the second is placed but never picked.
        pick(host, create, 0);
        int unconfigured = place(host).getIntent().getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1);
        // This view is taken before the update so that assertSame can show the update did not
        // rebuild the unconfigured widget.
        View untouched = widgets().getViewFor(unconfigured);

        // The broadcast names both ids, so the provider itself must tell the configured widget
        // from the other.
        AppHost.app().sendBroadcast(new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE)
                .setClass(AppHost.app(), MyWidgetProvider.class)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[] {configured, unconfigured}));
        // Lets the broadcast and the work it starts finish before the views are read.
        host.settle();
        View widget = widgets().getViewFor(configured);
        assertEquals(memory.getName(), ((TextView) widget.findViewById(R.id.widget_text)).getText().toString());
        assertSame(untouched, widgets().getViewFor(unconfigured));

        // Tapping the widget must open WidgetOperateActivity with a bookmark that carries the
        // lock's address.
        widget.findViewById(R.id.widget_layout).performClick();
        Intent fired = shadowOf(AppHost.app()).peekNextStartedActivity();
        assertEquals(WidgetOperateActivity.class.getName(), fired.getComponent().getClassName());
        assertTrue(fired.getStringExtra("bookmark_data").contains(memory.getAddress()));
    }
}
