/*
 * Handles the PIN typed into the pair-failed dialog. The input is trimmed. Anything not exactly
 * six characters gets an invalid-PIN toast and nothing else. A valid PIN is saved for the owner's
 * device address before a new open task starts with the same context, device and callback.
 */
package com.dranolix.android.zkbiobl.onekey;

import android.support.annotation.NonNull;

import com.afollestad.materialdialogs.MaterialDialog;
import com.dranolix.android.zkbiobl.R;
import com.dranolix.android.zkbiobl.util.AppUtils;
import com.dranolix.android.zkbiobl.util.PreferencesManager;

class SavePinCallback implements MaterialDialog.InputCallback {
    final OneKeyOpenTask owner;

    SavePinCallback(OneKeyOpenTask owner) {
        this.owner = owner;
    }

    @Override
    public void onInput(@NonNull MaterialDialog dialog, CharSequence input) {
        String pin = input.toString();
        pin = pin.trim();
        if (pin.length() != 6) {
            AppUtils.showToastRes(R.string.onekey_enter_pin_invalid);
            return;
        }
        PreferencesManager.saveDeviceInfoEntry(owner.device.getAddress(), pin);
        OneKeyOpenTask.start(owner.context, owner.device, owner.callback);
    }
}
