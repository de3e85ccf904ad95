package com.dranolix.android.zkbiobl.device;

import static org.junit.Assert.assertEquals;

import android.widget.ImageView;

import com.dranolix.android.zkbiobl.AppHost;
import com.dranolix.android.zkbiobl.R;
import com.dranolix.android.zkbiobl.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubs.lock.LockMemory;
import stubs.lock.LockStandIn;

/** A user of privilege 0 may not open the door. */
@RunWith(RobolectricTestRunner.class)
public class OpenDoorNoRightTest {
    @Test
    public void privilegeZeroGetsRegAuthFail() {
        LockMemory memory = LockStandIn.install();
        // This replaces the user table with one row: UID 1, privilege 0.
        memory.setRows("user", "UID=1\tPrivilege=0");
        AppHost host = new AppHost();
        MainActivity main = host.connect();
        ImageView button = (ImageView) main.findViewById(R.id.image_button);

        button.performClick();
        host.until(() -> main.getString(R.string.reg_auth_fail).equals(ShadowToast.getTextOfLatestToast()));
        // Four rows is the count before any open, since a successful open makes five. The refusal
        // adds no transaction.
        assertEquals(4, memory.getRows("transaction").size());
        // The icon stays locked.
        assertEquals(R.drawable.lock, OpenDoorTest.icon(button));
    }
}
