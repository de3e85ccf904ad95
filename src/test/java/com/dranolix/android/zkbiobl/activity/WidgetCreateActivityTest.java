package com.dranolix.android.zkbiobl.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.dranolix.android.zkbiobl.AppHost;
import com.dranolix.android.zkbiobl.R;
import com.dranolix.android.zkbiobl.receiver.MyWidgetProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowToast;

import stubs.lock.LockMemory;
import stubs.lock.LockStandIn;

@RunWith(RobolectricTestRunner.class)
public class WidgetCreateActivityTest {
    private final AppHost host = new AppHost();

    public static ShadowAppWidgetManager widgets() {
        return shadowOf(AppWidgetManager.getInstance(AppHost.app()));
    }

    /** Places a widget on the home screen, as the launcher does, and opens its configure screen. */
    public static Activity place(AppHost host) {
        int id = widgets().createWidget(MyWidgetProvider.class, R.layout.tag_widget);
        return host.start(new Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE)
                .setClass(AppHost.app(), WidgetCreateActivity.class)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id));
    }

    /** Taps the saved lock at the position on the configure screen. */
    public static void pick(AppHost host, Activity create, int position) {
        host.settle();
        RecyclerView list = (RecyclerView) create.findViewById(R.id.rv_device_list);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        host.settle();
    }

    @Test
    public void listsSavedLocksAndBindsTheTappedOne() {
        LockMemory memory = LockStandIn.install();
        host.connect();
        host.back();
        Activity create = place(host);
        int id = create.getIntent().getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1);
        assertTrue(AppHost.texts(create).contains(memory.getName()));

        pick(host, create, 0);
        assertTrue(create.isDestroyed());
        assertEquals(Activity.RESULT_OK, shadowOf(create).getResultCode());
        assertEquals(id, shadowOf(create).getResultIntent().getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1));
        TextView name = (TextView) widgets().getViewFor(id).findViewById(R.id.favorite_device_name);
        assertEquals(memory.getName(), name.getText().toString());
    }

    @Test
    public void withoutSavedLocksSaysSoAndCloses() {
        Activity create = place(host);
        assertEquals(create.getString(R.string.dialog_no_favorite_devices), ShadowToast.getTextOfLatestToast());
        assertTrue(create.isFinishing());
    }
}
