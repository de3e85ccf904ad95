/*
 * Holds three dialogs shared by page fragments and turns the support library's visibility hint
 * into onUserVisible and onUserInvisible calls that subclasses override. initDialogs must run
 * before any show or close method, because the dialog fields stay null until then. Each of those
 * methods catches any exception, including that null dereference, and only logs it.
 * showConfirmDialog rebuilds the confirm dialog from its own builder, so the field then holds the
 * most recently built instance.
 */
package com.dranolix.android.zkbiobl.device;

import android.support.v4.app.Fragment;

import com.afollestad.materialdialogs.MaterialDialog;
import com.dranolix.android.zkbiobl.R;
import com.quanetia.android.dialog.ConfirmDialogs;
import com.quanetia.android.tool.ZKLog;

/**
 * base fragment for pages
 */

public class BaseFragment extends Fragment {

    /**
     * All three are null until initDialogs assigns them.
     */
    private MaterialDialog commonDialog, progressDialog, confirmDialog;

    protected void closeConfirmDialog() {
        try {
            // The cancel happens only while the dialog is showing and not already cancelled, so
            // repeated close calls do nothing.
            if (confirmDialog.isShowing() && !confirmDialog.isCancelled()) {
                confirmDialog.cancel();
            }
        } catch (Exception e) {
            ZKLog.logException("BaseFragment", "closeConfirmDialog: error", e);
        }
    }


    /* show progress dialog */
    protected void showProgressDialog(int msg) {
        try {
            ZKLog.logError("BaseFragment", "showProgressDialog:");
            // The content is replaced on the same instance before showing, so successive calls
            // reuse one progress dialog.
            progressDialog.setContent(msg);
            progressDialog.show();
        } catch (Exception e) {
            ZKLog.logException("BaseFragment", "showProgressDialog: error", e);
        }
    }

    protected void showConfirmDialog(int title, int msg, MaterialDialog.ButtonCallback callback) {
        try {
            // Title, content and callback go onto a builder taken from the current confirm dialog,
            // and the newly built dialog replaces the stored one.
            confirmDialog = confirmDialog.getBuilder().title(title).content(msg).callback(callback).build();
            confirmDialog.show();
        } catch (Exception e) {
            ZKLog.logException("BaseFragment", "showConfirmDialog: error", e);
        }
    }

    protected void closeProgressDialog() {
        try {
            if (progressDialog.isShowing() && !progressDialog.isCancelled()) {
                progressDialog.cancel();
            }
        } catch (Exception e) {
            ZKLog.logException("BaseFragment", "closeProgressDialog: error", e);
        }
    }

    /**
     * Needs an attached activity, since both getActivity and getString are used; subclasses call
     * it from onCreateView after inflating their layout.
     */
    protected void initDialogs() {
        commonDialog = ConfirmDialogs.createCommonDialog(getActivity(), "", "");
        progressDialog = ConfirmDialogs.createProgressDialog(getActivity(), "");
        confirmDialog = ConfirmDialogs.createConfirmDialog(getActivity(), "", getString(R.string.common_error_infos), null);
    }

    public void onUserInvisible() {
    }

    public void onUserVisible() {
    }

    @Override
    public void setUserVisibleHint(boolean isUserVisible) {
        // The superclass is told first, then exactly one of the two hooks runs for the new value.
        super.setUserVisibleHint(isUserVisible);
        if (isUserVisible) {
            onUserVisible();
        } else {
            onUserInvisible();
        }
    }
}
