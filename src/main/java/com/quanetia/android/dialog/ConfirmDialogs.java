package com.quanetia.android.dialog;

import android.content.Context;
import android.text.InputType;

import com.afollestad.materialdialogs.MaterialDialog;

/**
 * Factories for the app's material dialogs. Each returns a built dialog; callers show it.
 */
public class ConfirmDialogs {

    /**
     * Indeterminate progress dialog with the given content; only code can close it.
     */
    public static MaterialDialog createProgressDialog(Context context, String content) {
        // Back and outside taps do not close it, so the caller must dismiss it.
        return new MaterialDialog.Builder(context)
                .content(content)
                .progress(true, 0)
                .cancelable(false)
                .build();
    }

    public static MaterialDialog createProgressDialog(Context context, int contentRes) {
        return createProgressDialog(context, context.getString(contentRes));
    }

    /**
     * This create overload gives a progress dialog, not a message. The create overloads differ
     * only by their arguments, so check which one a call resolves to.
     */
    public static MaterialDialog create(Context context, int contentRes) {
        return createProgressDialog(context, contentRes);
    }

    /**
     * Message dialog with a single OK button; a null title shows no title.
     */
    public static MaterialDialog createMessageDialog(Context context, String title, String content) {
        return new MaterialDialog.Builder(context)
                .title(title)
                .content(content)
                .positiveText(android.R.string.ok)
                .build();
    }

    /**
     * Same dialog as createMessageDialog.
     */
    public static MaterialDialog createDialog(Context context, String title, String content) {
        return createMessageDialog(context, title, content);
    }

    /**
     * Same dialog as createMessageDialog.
     */
    public static MaterialDialog createCommonDialog(Context context, String title, String content) {
        return createMessageDialog(context, title, content);
    }

    public static MaterialDialog createDialog(Context context, int titleRes, int contentRes) {
        return createMessageDialog(context, context.getString(titleRes), context.getString(contentRes));
    }

    /**
     * This is a message dialog with OK only. Adding a callback argument selects the OK / Cancel
     * overload.
     */
    public static MaterialDialog create(Context context, int titleRes, int contentRes) {
        return createDialog(context, titleRes, contentRes);
    }

    /**
     * There is no title, so only the content shows.
     */
    public static MaterialDialog createInfoDialog(Context context, int contentRes) {
        return createMessageDialog(context, null, context.getString(contentRes));
    }

    /**
     * OK / Cancel dialog; callback may be null, the buttons are there either way.
     */
    public static MaterialDialog createConfirmDialog(Context context, String title, String content, MaterialDialog.ButtonCallback callback) {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(context)
                .title(title)
                .content(content)
                .positiveText(android.R.string.ok)
                .negativeText(android.R.string.cancel);
        if (callback != null) {
            builder.callback(callback);
        }
        return builder.build();
    }

    public static MaterialDialog create(Context context, int titleRes, int contentRes, MaterialDialog.ButtonCallback callback) {
        return createConfirmDialog(context, context.getString(titleRes), context.getString(contentRes), callback);
    }

    /**
     * Like create(context, titleRes, contentRes, callback), but only a button closes it, so the
     * callback always runs.
     */
    public static MaterialDialog createDialogWithCallback(Context context, int titleRes, int contentRes, MaterialDialog.ButtonCallback callback) {
        MaterialDialog dialog = create(context, titleRes, contentRes, callback);
        // This is set on the built dialog, so back and outside taps cannot close it.
        dialog.setCancelable(false);
        return dialog;
    }

    /**
     * Dialog with a text field of at most maxLength characters (OK stays off while it is empty or
     * longer); the callback gets the text on OK.
     */
    public static MaterialDialog createInputDialog(Context context, String title, String content, int maxLength, MaterialDialog.InputCallback callback) {
        return new MaterialDialog.Builder(context)
                .title(title)
                .content(content)
                .inputType(InputType.TYPE_CLASS_TEXT)
                .input(null, null, false, callback)
                .inputRange(1, maxLength)
                .positiveText(android.R.string.ok)
                .negativeText(android.R.string.cancel)
                .build();
    }

    /**
     * Same as createInputDialog.
     */
    public static MaterialDialog create(Context context, String title, String content, int maxLength, MaterialDialog.InputCallback callback) {
        return createInputDialog(context, title, content, maxLength, callback);
    }

    /**
     * Same as createInputDialog, with both texts taken from resources.
     */
    public static MaterialDialog create(Context context, int titleRes, int contentRes, int maxLength, MaterialDialog.InputCallback callback) {
        return createInputDialog(context, context.getString(titleRes), context.getString(contentRes), maxLength, callback);
    }
}
