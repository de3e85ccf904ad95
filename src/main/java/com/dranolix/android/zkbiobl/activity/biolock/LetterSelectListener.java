package com.dranolix.android.zkbiobl.activity.biolock;

import com.dranolix.android.zkbiobl.utils.views.BladeView;

/**
 * A touched index letter scrolls the user picker to that letter's users.
 */
class LetterSelectListener implements BladeView.OnLetterSelectedListener {
    final BlUserSelectActivity activity;

    LetterSelectListener(BlUserSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLetterSelected(String letter) {
        // A letter with no users leaves the list in place; see selectLetter.
        activity.selectLetter(letter);
    }
}
