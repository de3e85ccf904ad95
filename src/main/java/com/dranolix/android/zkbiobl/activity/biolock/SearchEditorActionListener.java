package com.dranolix.android.zkbiobl.activity.biolock;

import android.view.KeyEvent;
import android.widget.TextView;

import com.dranolix.android.zkbiobl.util.AppUtils;

/**
 * On the keyboard's search action, filters the loaded records by the search text and hides the
 * keyboard; an empty text shows every record again.
 */
class SearchEditorActionListener implements TextView.OnEditorActionListener {
    final BlHistoryRecordActivity activity;

    SearchEditorActionListener(BlHistoryRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Any editor action starts the search, not only the search key. Returning true marks the
        // action as handled.
        activity.fetchRecords(activity.getSearchText());
        AppUtils.hideKeyboard(activity, v);
        return true;
    }
}
