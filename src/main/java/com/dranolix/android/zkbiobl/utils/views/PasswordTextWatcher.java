package com.dranolix.android.zkbiobl.utils.views;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Mirrors the hidden input field of a PasswordInputView into its digit boxes.
 */
class PasswordTextWatcher implements TextWatcher {
    final PasswordInputView inputView;

    PasswordTextWatcher(PasswordInputView inputView) {
        this.inputView = inputView;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The whole text is passed on every change, so deletions redraw the boxes too.
        inputView.setShowText(s.toString());
    }
}
