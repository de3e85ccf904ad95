/*
 * Form for changing the password. The old password must equal the value stored for the connected
 * device's address, and the new one must have the length given in the intent and be typed twice.
 * The toolbar's right text runs validateInputs through ValidateClickListener. setContentView must
 * run before initViews and readIntentExtras, since both look up views.
 */
package com.dranolix.android.zkbiobl.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.AppCompatEditText;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.dranolix.android.zkbiobl.R;
import com.dranolix.android.zkbiobl.util.PreferencesManager;
import com.quanetia.android.widget.ZkToolBar;

public class PwdInputActivity extends ZKBaseActivity {

    /**
     * Exact length the new password must have, taken from the intent and 6 by default.
     */
    private int pwdLength;

    private AppCompatEditText oldPwdField;
    private AppCompatEditText newPwdField;
    private AppCompatEditText confirmPwdField;
    private ZkToolBar toolBar;
    private Context context;

    /**
     * 验证输入
     *
     * @return 输入有效返回true, 否则false
     */
    final boolean validateInputs() {

        // Old errors are cleared so that only the failures of this run are shown.
        oldPwdField.setError(null);
        newPwdField.setError(null);
        confirmPwdField.setError(null);

        String oldPassword = oldPwdField.getText().toString();
        String newPassword = newPwdField.getText().toString();
        String confirmPassword = confirmPwdField.getText().toString();

        boolean inputValid = true;
        View focusView = null;

        // The checks run confirm, then length, then old password, and each failure overwrites
        // focusView, so focus lands on the last failing one. If all three fail, the old-password
        // field gets focus. With a correct old password and "12345" typed twice while pwdLength is
        // 6, only the length check fails and the new-password field gets focus.
        if (!confirmPassword.equals(newPassword)) {
            confirmPwdField.setError(getString(R.string.pwd_two_input_diff));
            focusView = confirmPwdField;
            inputValid = false;
        }

        if (newPassword.length() != pwdLength) {
            newPwdField.setError(getString(R.string.pwd_input_length_only));
            focusView = newPwdField;
            inputValid = false;
        }

        // With no device connected the address is an empty string, and that key is looked up.
        String deviceInfo = PreferencesManager.getDeviceInfoString(MyApplication.getCurrentDeviceAddress());
        if (!oldPassword.equals(deviceInfo)) {
            oldPwdField.setError(getString(R.string.pwd_old_pwd_error));
            focusView = oldPwdField;
            inputValid = false;
        }

        // focusView is set on every path that makes inputValid false, so it is not null here.
        if (!inputValid) {
            focusView.requestFocus();
        }

        return inputValid;
    }

    /**
     * 获得长度
     */
    private void readIntentExtras() {
        Intent intent = getIntent();

        pwdLength = intent.getIntExtra("pwdLength", 6);

        String pwdDescription = intent.getStringExtra("pwdDescription");
        if (!TextUtils.isEmpty(pwdDescription)) {
            TextInputLayout layout = (TextInputLayout) findViewById(R.id.newPwdLayout);

            // A hint of "New password" and a description of "6 digits" gives "New password(6
            // digits)".
            String title = layout.getHint() + "(" + pwdDescription + ")";
            layout.setHint(title);
        }
    }

    private void initViews() {
        oldPwdField = (AppCompatEditText) findViewById(R.id.oldPwd);
        newPwdField = (AppCompatEditText) findViewById(R.id.newPwd);
        confirmPwdField = (AppCompatEditText) findViewById(R.id.cfrPwd);
        toolBar = (ZkToolBar) findViewById(R.id.action_bar_view);

        // 显示软键盘
        InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_FORCED asks the keyboard to open on the new-password field.
        manager.showSoftInput(newPwdField, InputMethodManager.SHOW_FORCED);

        // 验证输入
        toolBar.setRightTextListener(new ValidateClickListener(this));
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_pwd_input);
        context = this;
        initViews();
        readIntentExtras();
    }

    @Override
    public void onClick(View v) {

    }
}
