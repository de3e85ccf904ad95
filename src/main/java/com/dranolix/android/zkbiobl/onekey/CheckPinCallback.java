/*
 * Handles the PIN typed into the prompt shown when only an unpaired lock was found. Input of
 * exactly six characters, untrimmed, is stored for the owner's device address and a new open task
 * is started with it. Any other length is ignored.
 */
package com.dranolix.android.zkbiobl.onekey;

import android.support.annotation.NonNull;

import com.afollestad.materialdialogs.MaterialDialog;
import com.dranolix.android.zkbiobl.util.PreferencesManager;

class CheckPinCallback implements MaterialDialog.InputCallback {
    final OneKeyOpenTask owner;

    CheckPinCallback(OneKeyOpenTask owner) {
        this.owner = owner;
    }

    @Override
    public void onInput(@NonNull MaterialDialog dialog, CharSequence input) {
        String pin = input.toString();
        if (pin.length() == 6) {
            PreferencesManager.saveDeviceInfo(owner.device.getAddress(), pin);
            OneKeyOpenTask.start(owner.context, owner.device, owner.callback);
        }
    }
}
