package com.dranolix.android.zkbiobl.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TextInputLayout;
import android.widget.EditText;

import com.dranolix.android.zkbiobl.AppHost;
import com.dranolix.android.zkbiobl.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.lock.LockStandIn;

/** The change-password form, checked against the connected lock's stored passkey. */
@RunWith(RobolectricTestRunner.class)
public class PwdInputActivityTest {
    private final AppHost host = new AppHost();
    private PwdInputActivity screen;

    @Test
    public void eachWrongFieldShowsItsErrorTopmostFocusedAndRightInputPasses() {
        // The passkey is taken from the object install() returns, the same one the connected lock
        // checks against.
        String passkey = LockStandIn.install().getPasskey();
        host.connect();
        screen = (PwdInputActivity) host.start(new Intent(AppHost.app(), PwdInputActivity.class)
                .putExtra("pwdLength", 8).putExtra("pwdDescription", "8 digits"));
        assertEquals(screen.getString(R.string.inputNewPassword) + "(8 digits)",
                ((TextInputLayout) screen.findViewById(R.id.newPwdLayout)).getHint().toString());

        // Wrong old passkey, 7 digits instead of 8, and a different confirmation. All three errors
        // show at once, and the topmost field takes focus.
        save("000000", "1234567", "12345678");
        assertErrors(R.string.pwd_old_pwd_error, R.string.pwd_input_length_only, R.string.pwd_two_input_diff);
        assertTrue(field(R.id.oldPwd).isFocused());
        // Fixing a field clears its error and moves the focus down to the next wrong field.
        save(passkey, "1234567", "12345678");
        assertErrors(0, R.string.pwd_input_length_only, R.string.pwd_two_input_diff);
        assertTrue(field(R.id.newPwd).isFocused());
        save(passkey, "12345678", "12345679");
        assertErrors(0, 0, R.string.pwd_two_input_diff);
        assertTrue(field(R.id.cfrPwd).isFocused());
        save(passkey, "12345678", "12345678");
        assertErrors(0, 0, 0);
        assertTrue(screen.isFinishing());
        // A valid save finishes the screen with RESULT_OK.
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
    }

    private void save(String old, String password, String confirmation) {
        field(R.id.oldPwd).setText(old);
        field(R.id.newPwd).setText(password);
        field(R.id.cfrPwd).setText(confirmation);
        screen.findViewById(R.id.toolbar_right_tv).performClick();
    }

    private void assertErrors(int old, int password, int confirmation) {
        int[] fields = {R.id.oldPwd, R.id.newPwd, R.id.cfrPwd};
        int[] errors = {old, password, confirmation};
        for (int i = 0; i < fields.length; i++) {
            CharSequence error = field(fields[i]).getError();
            // An expected error of 0 means the field must show no error.
            if (errors[i] == 0) {
                assertNull(error);
            } else {
                assertEquals(screen.getString(errors[i]), error.toString());
            }
        }
    }

    private EditText field(int id) {
        return (EditText) screen.findViewById(id);
    }
}
