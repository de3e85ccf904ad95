/*
 * Handles a click on a PasswordInputView by focusing its edit field and forcing the soft keyboard
 * open when needImm is set, then passes the click on to the wrapped listener.
 */
package com.dranolix.android.zkbiobl.utils.views;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

class PasswordInputClickListener implements View.OnClickListener {
    private final PasswordInputView inputView;
    private final View.OnClickListener listener;

    PasswordInputClickListener(PasswordInputView inputView, View.OnClickListener listener) {
        this.inputView = inputView;
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        if (inputView.inputEditText != null && inputView.inputMethodManager != null && inputView.needImm) {
            inputView.inputEditText.requestFocus();
            inputView.inputMethodManager.showSoftInput(inputView.inputEditText, InputMethodManager.SHOW_FORCED);
        }
        if (listener != null) {
            // Passes the whole input view rather than the clicked child, so the outer listener
            // sees the PasswordInputView as the source.
            listener.onClick(inputView);
        }
    }
}
