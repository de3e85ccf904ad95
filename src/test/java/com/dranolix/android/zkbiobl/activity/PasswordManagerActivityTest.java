package com.dranolix.android.zkbiobl.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dranolix.android.zkbiobl.AppHost;
import com.dranolix.android.zkbiobl.R;
import com.quanetia.android.activity.BasePasswordManagerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PasswordManagerActivityTest {
    private final AppHost host = new AppHost();
    /**
     * Holds every value the password screen reports through its callback.
     */
    private final List<Boolean> results = new ArrayList<>();

    /** Opens the password screen with the given action, as the library's starters do. */
    static Activity open(AppHost host, int action, BasePasswordManagerActivity.ResultCallback callback) {
        // The callback is static and must be set before the screen starts. With null, as in
        // setPassword, no result is reported.
        BasePasswordManagerActivity.setResultCallback(callback);
        // The action extra picks the mode. As used here, 1 sets a password, 3 changes it and 4
        // checks it.
        return host.start(new Intent(AppHost.app(), PasswordManagerActivity.class).putExtra("action", action));
    }

    /** Sets the app password on the screen (action 1), typed twice. */
    static void setPassword(AppHost host, String password) {
        Activity screen = open(host, 1, null);
        type(screen, password);
        type(screen, password);
        host.settle();
    }

    static void type(Activity screen, String digits) {
        ((EditText) screen.findViewById(R.id.one)).setText(digits);
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static void assertPrompt(Activity screen, int string) {
        assertEquals(screen.getString(string), text(screen, R.id.tv_passwordPrompt));
    }

    /** Checks the password on a check screen: the wrong one is refused, the right one passes. */
    private void assertPassword(String wrong, String right) {
        BasePasswordManagerActivity.setVerifyRequired(true);
        Activity check = open(host, 4, results::add);
        type(check, wrong);
        // A wrong entry keeps the screen open, and the right one finishes it.
        assertFalse(check.isFinishing());
        type(check, right);
        assertTrue(check.isFinishing());
    }

    @Test
    public void setsPasswordEnteredTwiceAndStartsOverOnMismatch() {
        Activity screen = open(host, 1, results::add);
        assertEquals(screen.getString(R.string.setPassword), text(screen, R.id.tv_passwordTitle));
        assertPrompt(screen, R.string.inputNewPassword);
        type(screen, "1234");
        assertPrompt(screen, R.string.confirmNewPassword);
        // A mismatch starts over: the fail message shows and the screen asks for the first entry
        // again.
        type(screen, "1243");
        assertEquals(screen.getString(R.string.passwordMatchFail), text(screen, R.id.tv_passwordMatchState));
        assertPrompt(screen, R.string.inputNewPassword);
        type(screen, "5678");
        // The mismatch message clears as soon as a new first entry is typed.
        assertEquals("", text(screen, R.id.tv_passwordMatchState));
        type(screen, "5678");
        assertTrue(screen.isFinishing());
        // Exactly one result, true, is reported, and only after the second matching entry.
        assertEquals(Arrays.asList(true), results);
        // The first password, 1234, was never saved, so a later check refuses it.
        assertPassword("1234", "5678");
    }

    @Test
    public void checksPassword() {
        setPassword(host, "2468");
        BasePasswordManagerActivity.setVerifyRequired(true);
        BasePasswordManagerActivity.startVerifyPassword(AppHost.app(), PasswordManagerActivity.class, results::add);
        Activity check = host.top(PasswordManagerActivity.class);
        assertPrompt(check, R.string.InputAppPassword);
        assertEquals(View.INVISIBLE, check.findViewById(R.id.back_btn).getVisibility());
        type(check, "1357");
        assertPrompt(check, R.string.wrongPassword);
        assertFalse(check.isFinishing());
        // A wrong entry reports nothing, not even false.
        assertTrue(results.isEmpty());
        type(check, "2468");
        assertTrue(check.isFinishing());
        assertEquals(Arrays.asList(true), results);
    }

    @Test
    public void changesPasswordOldThenNewTwice() {
        setPassword(host, "1234");
        Activity screen = open(host, 3, results::add);
        assertPrompt(screen, R.string.inputOldPassword);
        type(screen, "4321");
        assertPrompt(screen, R.string.wrongPassword);
        type(screen, "1234");
        assertPrompt(screen, R.string.inputNewPassword);
        type(screen, "4321");
        type(screen, "4321");
        assertTrue(screen.isFinishing());
        assertEquals(Arrays.asList(true), results);
        assertPassword("1234", "4321");
    }

    @Test
    public void changeWithNoPasswordSetsOne() {
        // No password has been set in this test, so changing skips the old-password step.
        Activity screen = open(host, 3, results::add);
        assertPrompt(screen, R.string.inputNewPassword);
        type(screen, "1111");
        assertPrompt(screen, R.string.confirmNewPassword);
    }
}
