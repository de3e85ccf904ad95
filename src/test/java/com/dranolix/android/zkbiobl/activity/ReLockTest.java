package com.dranolix.android.zkbiobl.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;

import com.dranolix.android.zkbiobl.AppHost;
import com.dranolix.android.zkbiobl.R;
import com.quanetia.android.activity.BasePasswordManagerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.lock.LockStandIn;

@RunWith(RobolectricTestRunner.class)
public class ReLockTest {
    private final AppHost host = new AppHost();

    private MainActivity startWithVerification() {
        PasswordManagerActivityTest.setPassword(host, "1234");
        BasePasswordManagerActivity.setVerifyRequired(true);
        host.start(new Intent(AppHost.app(), MainActivity.class));
        return host.top(MainActivity.class);
    }

    @Test
    public void longAbsenceAsksForPasswordAndFailedCheckEndsApp() {
        MainActivity main = startWithVerification();
        // 6500 ms away asks for the password and 5000 ms does not, so the limit lies between those
        // two values.
        host.background(6500);
        Activity check = host.top(PasswordManagerActivity.class);
        assertEquals(check.getString(R.string.InputAppPassword), PasswordManagerActivityTest.text(check, R.id.tv_passwordPrompt));
        PasswordManagerActivityTest.type(check, "1234");
        assertEquals(main, host.top(MainActivity.class));

        host.background(6500);
        check = host.top(PasswordManagerActivity.class);
        // Back on the check screen ends the app: both the check screen and the main screen are
        // destroyed.
        check.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        host.settle();
        assertTrue(check.isDestroyed());
        assertTrue(main.isDestroyed());
    }

    @Test
    public void shortAbsenceOrVerificationOffDoesNotAsk() {
        MainActivity main = startWithVerification();
        host.background(5000);
        assertEquals(main, host.top(MainActivity.class));
        // With verification off, even 6500 ms away does not ask.
        BasePasswordManagerActivity.setVerifyRequired(false);
        host.background(6500);
        assertEquals(main, host.top(MainActivity.class));
    }

    @Test
    public void goingToBackgroundDisconnectsBluetooth() {
        LockStandIn.install();
        host.connect();
        // The link drops some time after going to the background, so the test waits for it with
        // until().
        host.background(1000);
        host.until(() -> MyApplication.getCurrentDevice() == null);
    }
}
