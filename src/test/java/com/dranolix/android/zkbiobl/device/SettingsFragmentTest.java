package com.dranolix.android.zkbiobl.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.dranolix.android.zkbiobl.AppHost;
import com.dranolix.android.zkbiobl.R;
import com.dranolix.android.zkbiobl.activity.MainActivity;
import com.dranolix.android.zkbiobl.activity.PasswordManagerActivity;
import com.dranolix.android.zkbiobl.util.PreferencesManager;
import com.quanetia.android.activity.BasePasswordManagerActivity;
import com.quanetia.android.widget.SettingItemSwitch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The Settings tab: app password, one-key opening and changing the app password. */
@RunWith(RobolectricTestRunner.class)
public class SettingsFragmentTest {
    private final AppHost host = new AppHost();
    private MainActivity main;

    @Test
    public void passwordSwitchSetsAPasswordFirstThenTurnsVerificationOffAndOn() {
        // With no app password yet, turning the switch on first offers to set one.
        SettingItemSwitch password = (SettingItemSwitch) open().findViewById(R.id.password_mode);
        password.performClick();
        MaterialDialog offer = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals(main.getString(R.string.pwdNotSet), offer.getTitleView().getText().toString());
        // The switch stays off while the offer is showing. It turns on only once a password
        // exists.
        assertFalse(password.getSwitchState());
        offer.getActionButton(DialogAction.POSITIVE).performClick();
        // The same four digits are typed twice, as entry and as confirmation.
        type("1234");
        type("1234");
        host.top(MainActivity.class);
        assertTrue(password.getSwitchState());
        assertTrue(BasePasswordManagerActivity.isVerifyRequired());

        // With a password set, the switch turns verification off and on directly, with no dialog.
        password.performClick();
        assertFalse(password.getSwitchState());
        assertFalse(BasePasswordManagerActivity.isVerifyRequired());
        password.performClick();
        assertTrue(password.getSwitchState());
        assertTrue(BasePasswordManagerActivity.isVerifyRequired());

        // Changing the password asks for the old one first. After the right old one, it asks for
        // the new one.
        main.findViewById(R.id.select_lock).performClick();
        TextView prompt = (TextView) host.top(PasswordManagerActivity.class).findViewById(R.id.tv_passwordPrompt);
        assertEquals(main.getString(R.string.inputOldPassword), prompt.getText().toString());
        type("1234");
        assertEquals(main.getString(R.string.inputNewPassword), prompt.getText().toString());
    }

    @Test
    public void oneKeySwitchFlipsAndKeepsThePreference() {
        SettingItemSwitch oneKey = (SettingItemSwitch) open().findViewById(R.id.option_mode);
        // The test holds for either starting value of the preference.
        boolean before = PreferencesManager.isOneKeyOpenDoor();
        assertEquals(before, oneKey.getSwitchState());
        oneKey.performClick();
        assertEquals(!before, oneKey.getSwitchState());
        assertEquals(!before, PreferencesManager.isOneKeyOpenDoor());
    }

    /**
     * Launches the app and opens the Settings tab.
     */
    private MainActivity open() {
        host.launch();
        main = host.top(MainActivity.class);
        main.findViewById(R.id.tab_third).performClick();
        host.settle();
        return main;
    }

    /** Types four digits on the password screen. */
    private void type(String digits) {
        ((EditText) host.top(PasswordManagerActivity.class).findViewById(R.id.one)).setText(digits);
    }
}
