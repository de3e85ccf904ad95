/*
 * Password screen for a four-digit app password, driven by the "action" extra: 1 sets a new
 * password by entering it twice, 2 and 4 check it, and 3 checks the old one and then switches to
 * 1. Static helpers start the screen and hold one shared ResultCallback, which finishWithResult
 * reports to and then clears. The password and the verification-required flag live in
 * SharedPreferences through the nested PasswordStore, whose static methods need its constructor to
 * have run once in the process. checkPassword ties this together: with no password it offers to
 * set one through SetPasswordCallback; otherwise it toggles the flag.
 */
package com.quanetia.android.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quanetia.android.R;
import com.quanetia.android.callback.BooleanCallback;
import com.quanetia.android.dialog.ConfirmDialogs;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class BasePasswordManagerActivity extends Activity implements TextWatcher {
    private int mode;
    private RelativeLayout titleLayout;
    private LinearLayout passwordLayout;
    private TextView titleView;
    private TextView promptView;
    private TextView matchStateView;
    private TextView dot1View, dot2View, dot3View, dot4View;
    private ImageButton backButton;
    private EditText inputEdit;
    private InputMethodManager inputMethodManager;
    private Intent intent;
    /**
     * Static so callers can supply it before the activity exists; only one callback is held at a
     * time, and a later set replaces an earlier one.
     */
    private static ResultCallback resultCallback;
    /**
     * Counts four-digit entries in the current step; it is reset to 0 after a mismatch in mode 1
     * and after each entry in mode 3.
     */
    private int inputCount = 0;
    private String firstPassword = "";
    /**
     * Value given to resultCallback; false until an entry matches.
     */
    private boolean verified;

    /**
     * The new PasswordStore is discarded; building it only fills the static preferences that every
     * other helper reads.
     */
    public static void initPasswordStore(Context context) {
        new PasswordStore(context);
    }

    public static void checkPassword(Context context, Class clazz, @NonNull BooleanCallback setPasswordResultCallback) {
        SetPasswordCallback callback = new SetPasswordCallback(context,clazz,setPasswordResultCallback);

        // PasswordStore must be initialised before this call. With no password, the caller gets
        // false at once, and the dialog's positive button leads through SetPasswordCallback to the
        // set-password screen.
        if (BasePasswordManagerActivity.isPasswordEmpty()) {
            setPasswordResultCallback.onResult(false);
            ConfirmDialogs.create(context, R.string.pwdNotSet, R.string.isJumpToSetPassword, callback).show();
        } else {
            // Otherwise the flag is flipped and the new value reported, so repeated calls
            // alternate between on (true) and off (false).
            setVerifyRequired(!isVerifyRequired());
            setPasswordResultCallback.onResult(isVerifyRequired());
        }
    }

    public static void startModifyPassword(Context context, Class clazz, ResultCallback callback) {
        Intent intent = new Intent(context, clazz);
        // Action 3 is modify; onCreate turns it into 1 when no password is stored yet.
        intent.putExtra("action", 3);
        setResultCallback(callback);
        context.startActivity(intent);
    }

    public static void setResultCallback(ResultCallback resultCallback) {
        BasePasswordManagerActivity.resultCallback = resultCallback;
    }

    public static void setVerifyRequired(boolean required) {
        PasswordStore.saveVerifyRequired(required);
    }

    public static boolean isVerifyRequired() {
        return PasswordStore.isVerifyRequired();
    }

    public static void startVerifyPassword(Context context, Class clazz, ResultCallback callback) {
        if (PasswordStore.preferences == null) {
            new PasswordStore(context);
        }

        // When verification is off, this returns without starting the screen and without calling
        // back.
        if (!isVerifyRequired()) {
            return;
        }

        Intent intent = new Intent(context, clazz);
        // NEW_TASK lets a non-Activity context, such as the application context, start the screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("action", 4);
        context.startActivity(intent);
        setResultCallback(callback);
    }

    public static boolean isPasswordEmpty() {
        return PasswordStore.isPasswordEmpty();
    }

    private void finishWithResult() {
        notifyResult();
        // Cleared after notifying, so a later finish of another instance cannot call this caller
        // again.
        resultCallback = null;
        if (inputEdit != null) {
            inputMethodManager.hideSoftInputFromWindow(inputEdit.getWindowToken(), 0);
        }
        finish();
    }

    private void showPromptForStep(int step) {
        // Clearing the field re-enters afterTextChanged with empty text, which blanks the four
        // dots and fails the length check.
        inputEdit.setText("");
        switch (step) {
            case 10:
                promptView.setText(R.string.wrongPassword);
                break;
            case 11:
                promptView.setText(R.string.confirmNewPassword);
                break;
            case 12:
                promptView.setText(R.string.inputNewPassword);
                break;
        }
    }

    private void initViews() {
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        inputEdit = (EditText) findViewById(R.id.one);
        inputEdit.addTextChangedListener(this);

        titleLayout = (RelativeLayout) findViewById(R.id.ll_passwordTitle);
        titleView = (TextView) findViewById(R.id.tv_passwordTitle);

        dot1View = (TextView) findViewById(R.id.password_1);
        dot2View = (TextView) findViewById(R.id.password_2);
        dot3View = (TextView) findViewById(R.id.password_3);
        dot4View = (TextView) findViewById(R.id.password_4);
        passwordLayout = (LinearLayout) findViewById(R.id.ll_passwordView);
        promptView = (TextView) findViewById(R.id.tv_passwordPrompt);
        matchStateView = (TextView) findViewById(R.id.tv_passwordMatchState);
        backButton = (ImageButton) findViewById(R.id.back_btn);
    }

    /**
     * Modes 2 and 4 hide the on-screen back button; mode 0 or any other value leaves the prompt
     * text unchanged.
     */
    private void showPrompt(int action) {
        switch (action) {
            case 1:
                promptView.setText(R.string.inputNewPassword);
                break;
            case 2:
                promptView.setText(R.string.InputAppPassword);
                setBackButtonVisibility(View.INVISIBLE);
                break;
            case 3:
                promptView.setText(R.string.inputOldPassword);
                break;
            case 4:
                promptView.setText(R.string.InputAppPassword);
                setBackButtonVisibility(View.INVISIBLE);
                break;
        }
    }

    private void notifyResult() {
        if (resultCallback != null) {
            resultCallback.onResult(verified);
        }
    }


    @Override
    public void afterTextChanged(Editable editable) {
        String text = editable.toString();
        int inputNum = text.length();
        // Each dot shows "*" once the text reaches its position; three characters fill dots 1 to 3
        // and blank dot 4.
        if (inputNum >= 1) {
            dot1View.setText("*");
        } else {
            dot1View.setText("");
        }
        if (inputNum >= 2) {
            dot2View.setText("*");
        } else {
            dot2View.setText("");
        }
        if (inputNum >= 3) {
            dot3View.setText("*");
        } else {
            dot3View.setText("");
        }
        if (inputNum >= 4) {
            dot4View.setText("*");
        } else {
            dot4View.setText("");
        }
        // Only an entry of exactly four characters triggers a step; the steps that keep the screen
        // open clear the field, so the next entry starts from nothing.
        if (text.length() == 4) {
            matchStateView.setText("");
            inputCount++;
            switch (mode) {
                case 1:
                    // Example: "1234" then "1234" saves the hash and finishes with true; "1234"
                    // then "4321" shows the mismatch text, and inputCount goes back to 0, so the
                    // next entry is a fresh first one.
                    if (inputCount == 1) {
                        firstPassword = text;
                        showPromptForStep(11);
                        return;
                    } else if (text.equals(firstPassword)) {
                        PasswordStore.savePassword(text);
                        verified = true;
                        finishWithResult();
                        return;
                    }
                    showPromptForStep(12);
                    matchStateView.setText(R.string.passwordMatchFail);
                    break;
                case 2:
                    if (PasswordStore.checkPassword(text)) {
                        verified = true;
                        finishWithResult();
                    } else {
                        showPromptForStep(10);
                    }
                    // Mode 2 allows two entries: after a first miss the method waits for another,
                    // and once inputCount reaches 2 the lines below finish with verified false.
                    if (inputCount < 2) {
                        return;
                    }
                    verified = false;
                    finishWithResult();
                    return;
                case 3:
                    if (PasswordStore.checkPassword(text)) {
                        // A correct old password switches to set-new mode; the break resets
                        // inputCount, so the next entry counts as the first of the pair.
                        mode = 1;
                        showPromptForStep(12);
                        break;
                    }
                    showPromptForStep(10);
                    break;
                case 4:
                    // Mode 4 allows unlimited retries; this branch only finishes on a match.
                    if (PasswordStore.checkPassword(text)) {
                        verified = true;
                        finishWithResult();
                        return;
                    } else {
                        showPromptForStep(10);
                        return;
                    }
                default:
                    return;
            }
            inputCount = 0;
        }
    }

    public void setBackButtonVisibility(int visibility) {
        backButton.setVisibility(visibility);
    }

    public void setTitleBackground(int resId) {
        titleLayout.setBackgroundResource(resId);
    }

    public void backBtnMethod(View view) {
        finishWithResult();
        finish();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        intent = getIntent();
        initPasswordStore(this);
        boolean isVerifyRequired = PasswordStore.isVerifyRequired();
        mode = intent.getIntExtra("action", 0);
        // Modify mode has no old password to check when none is stored, so it becomes set-new
        // mode.
        if (mode == 3 && PasswordStore.isPasswordEmpty()) {
            mode = 1;
        }
        verified = false;
        // When verification is off, a mode 4 start reports true and finishes at once.
        if (!isVerifyRequired && mode == 4) {
            verified = true;
            finishWithResult();
        }
        setContentView(R.layout.activity_password);
        initViews();
        if (mode != 4) {
            this.titleView.setText(R.string.setPassword);
        }
        showPrompt(mode);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back reports the current verified value first, then lets the default handling run.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishWithResult();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    public interface ResultCallback {
        void onResult(Boolean result);
    }

    /**
     * Wraps the SharedPreferences file "app_data", with the keys "app_password" (hashed) and
     * "is_need_verify"; its static methods throw NullPointerException until a constructor has set
     * preferences.
     */
    private static class PasswordStore {
        private static SharedPreferences preferences;
        private String prefsName = "app_data";

        public PasswordStore(Context context) {
            preferences = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        }

        /**
         * Appends each signed byte in decimal with no separator; bytes 12, -5 and 0 give "12-50".
         */
        private static String bytesToDecimal(byte[] messageDigest) {
            StringBuilder s = new StringBuilder();
            for (byte aB : messageDigest) {
                s.append(aB);
            }
            return s.toString();
        }

        public static void saveVerifyRequired(boolean required) {
            SharedPreferences.Editor editor = preferences.edit();
            editor.putBoolean("is_need_verify", required);
            editor.apply();
        }

        public static boolean checkPassword(String inputPassword) {
            // A missing password reads as empty and cannot equal a digest string, which has at
            // least 16 characters.
            String savedPassword = preferences.getString("app_password", "");

            try {
                // Hashes the input with the platform default charset; any exception, such as a
                // missing algorithm, counts as no match.
                if (savedPassword.equals(md5(inputPassword))) {
                    return true;
                }
                return false;
            } catch (Exception e) {
                return false;
            }
        }

        public static String md5(String string) throws NoSuchAlgorithmException {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            md5.update(string.getBytes());
            return bytesToDecimal(md5.digest());
        }

        public static boolean isVerifyRequired() {
            return preferences.getBoolean("is_need_verify", false);
        }

        public static void savePassword(String password) {
            String md5Password = "";
            try {
                // An empty password, or a hashing failure, stores an empty string, which
                // isPasswordEmpty then reports as no password.
                if (password.length() != 0) {
                    md5Password = md5(password);
                }
            } catch (Exception ignored) {
            }
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString("app_password", md5Password);
            editor.apply();
        }

        public static boolean isPasswordEmpty() {
            String password = preferences.getString("app_password", "");
            return password.length() == 0;
        }
    }
}
