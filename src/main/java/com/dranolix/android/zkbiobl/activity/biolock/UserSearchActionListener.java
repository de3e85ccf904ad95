package com.dranolix.android.zkbiobl.activity.biolock;

import android.view.KeyEvent;
import android.widget.TextView;

import com.dranolix.android.zkbiobl.util.AppUtils;

/**
 * On the keyboard's search action, shows the users whose name or pin contains a word of the
 * search text; an empty text shows every user again.
 */
class UserSearchActionListener implements TextView.OnEditorActionListener {
    final BlUserSelectActivity activity;

    UserSearchActionListener(BlUserSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Runs on any editor action, not only search. Text of spaces only trims to empty, which
        // shows every user again.
        new UserSearchResultTask(activity, v.getText().toString().trim()).execute();
        AppUtils.hideKeyboard(activity, v);
        // true consumes the action, so the keyboard's default action does not also run.
        return true;
    }
}
