/*
 * Click listener that dismisses the RecyclerDialog it was built with, whichever view was clicked.
 */
package com.dranolix.android.zkbiobl.utils.views;

import android.view.View;

class DismissClickListener implements View.OnClickListener {
    final RecyclerDialog dialog;

    DismissClickListener(RecyclerDialog dialog) {
        this.dialog = dialog;
    }

    public void onClick(View v) {
        this.dialog.dismiss();
    }
}
