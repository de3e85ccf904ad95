package com.dranolix.android.zkbiobl.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Activity;
import android.view.KeyEvent;

import com.dranolix.android.zkbiobl.AppHost;
import com.dranolix.android.zkbiobl.R;
import com.quanetia.android.activity.BasePasswordManagerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartWithPasswordTest {
    private final AppHost host = new AppHost();

    private Activity launchWithPassword() {
        PasswordManagerActivityTest.setPassword(host, "1234");
        BasePasswordManagerActivity.setVerifyRequired(true);
        host.launch();
        return host.top(PasswordManagerActivity.class);
    }

    @Test
    public void passwordScreenComesFirstAndRightOneOpensMain() {
        Activity check = launchWithPassword();
        PasswordManagerActivityTest.type(check, "4321");
        assertEquals(check.getString(R.string.wrongPassword), PasswordManagerActivityTest.text(check, R.id.tv_passwordPrompt));
        assertEquals(check, host.top(PasswordManagerActivity.class));
        PasswordManagerActivityTest.type(check, "1234");
        host.top(MainActivity.class);
    }

    @Test
    public void backOnStartPasswordScreenOpensNothing() {
        Activity check = launchWithPassword();
        check.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        host.settle();
        assertTrue(check.isDestroyed());
        try {
            fail("showing " + host.top());
        } catch (IndexOutOfBoundsException nothingShows) {
            // the back stack is empty
        }
    }
}
