/*
 * Sets the settings page's password switch to the boolean result of the password check that
 * openPasswordManager starts.
 */
package com.dranolix.android.zkbiobl.device;

import com.quanetia.android.callback.BooleanCallback;

class PasswordSwitchListener implements BooleanCallback {
    final SettingsFragment fragment;

    PasswordSwitchListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(boolean result) {
        fragment.passwordSwitch.setSwitchState(result);
    }
}
