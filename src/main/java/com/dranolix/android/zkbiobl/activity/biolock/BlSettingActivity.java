/*
 * Settings screen for the lock with four rows: time zone, reset, administrator password, and a
 * switch for the NorOpen value. onClick routes each row: the three arrow rows open numeric-input
 * dialogs with their own callback objects, and the switch row writes the opposite of its shown
 * state through SetSwitchStateTask. setSuperPassword, sendDeviceName, sendToken and isWithinLength
 * are not called inside this class and are visible to the package's helper classes. On creation,
 * the switch's state is read from the lock only when AppUtils.isVersionNewer accepts the app
 * version against "1.0.2"; otherwise the switch is hidden.
 */
package com.dranolix.android.zkbiobl.activity.biolock;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.dranolix.android.zkbiobl.R;
import com.dranolix.android.zkbiobl.activity.MyApplication;
import com.dranolix.android.zkbiobl.activity.ZKBaseActivity;
import com.dranolix.android.zkbiobl.bluetooth.BluetoothCommandSender;
import com.dranolix.android.zkbiobl.util.AppUtils;
import com.quanetia.android.dialog.ConfirmDialogs;
import com.quanetia.android.widget.SettingItemArrow;
import com.quanetia.android.widget.SettingItemSwitch;

public class BlSettingActivity extends ZKBaseActivity {

    static final String TAG = "BlSettingActivity";
    /**
     * Package-visible, so helper classes in this package can reach it. onClick reads its current
     * state to choose the value to send.
     */
    SettingItemSwitch enableSwitch;
    /**
     * Dialog titled R.string.setting, built once in initViews with context. initViews must
     * therefore run after context is assigned.
     */
    MaterialDialog dialog;
    private SettingItemArrow passwordItem;
    private SettingItemArrow timeZoneItem;
    private SettingItemArrow resetItem;
    Context context;

    private void initViews() {
        View titleView = findViewById(R.id.title_layout);
        ((TextView) titleView.findViewById(R.id.tv_title)).setText(R.string.bl_setting);

        timeZoneItem = (SettingItemArrow) findViewById(R.id.biolock_setting_time_zone);
        passwordItem = (SettingItemArrow) findViewById(R.id.biolock_setting_admin);
        resetItem = (SettingItemArrow) findViewById(R.id.biolock_setting_reset);
        enableSwitch = (SettingItemSwitch) findViewById(R.id.biolock_setting_enable);

        timeZoneItem.setOnClickListener(this);
        passwordItem.setOnClickListener(this);
        resetItem.setOnClickListener(this);
        enableSwitch.setOnClickListener(this);

        dialog = ConfirmDialogs.create(context, R.string.setting);
    }

    /**
     * The numeric argument to ConfirmDialogs.create is 10 here; the reset dialog passes 6 and the
     * time zone dialog passes 8.
     */
    private void showPinDialog() {
        AdminPasswordInputCallback inputDialogListener = new AdminPasswordInputCallback(this);
        MaterialDialog confirmDialog = ConfirmDialogs.create(context, R.string.administrator_password,
                R.string.bl_admin_pin_dialog_message, 10, inputDialogListener);
        confirmDialog.show();
    }

    /** Shows a dialog for resetting the device */
    private void showSixDigitDialog() {
        SixDigitInputCallback inputDialogListener = new SixDigitInputCallback(this);
        MaterialDialog confirmDialog = ConfirmDialogs.create(context, getString(R.string.bl_reset_six_digit_dialog_title),
                getString(R.string.bl_reset_six_digit_dialog_message), 6, inputDialogListener);
        confirmDialog.show();
    }

    /** Shows a dialog for entering the timezone */
    private void showEightDigitDialog() {
        EightDigitInputCallback inputDialogListener = new EightDigitInputCallback(this);
        MaterialDialog confirmDialog = ConfirmDialogs.create(context, getString(R.string.menu_title_time_zone),
                getString(R.string.bl_timezone_dialog_message), 8, inputDialogListener);
        confirmDialog.show();
    }

    /** Reads the NorOpen value from the lock */
    private void fetchNorOpen() {
        // The activity is passed twice, once as the task's owner and once as its context.
        GetSwitchStateTask switchStateTask =
                new GetSwitchStateTask(this, this, "NorOpen", true);
        switchStateTask.execute();
    }

    /** Sets the lock's super password */
    final void setSuperPassword(String password) {
        // Each call builds and runs a new BooleanResultTask that carries the password.
        BooleanResultTask resultTask = new BooleanResultTask(this, context, password);
        resultTask.execute();
    }

    /** Sends the lock's new name */
    final void sendDeviceName(String name) {
        // The command carries the new name, and BluetoothCallback also receives the name so the
        // result handler has it.
        BluetoothCommandSender command = new BluetoothCommandSender();
        command.setName(name);
        BluetoothCallback bluetoothCallback = new BluetoothCallback(this, name);
        command.setListener(bluetoothCallback);
    }

    /** Checks that the value fits in 10 bytes */
    final boolean isWithinLength(String value) {
        // Counts encoded bytes, not characters. getBytes uses the platform default charset, UTF-8
        // on Android, so "abcdefghij" (10 bytes) passes while four three-byte characters (12
        // bytes) fail.
        return value.getBytes().length <= 10;
    }

    /** Sends the lock's new token */
    final void sendToken(String token) {
        // Follows the same pattern as sendDeviceName, but the command carries a token and the
        // result goes to SetupCallback.
        BluetoothCommandSender command = new BluetoothCommandSender();
        command.setToken(token);
        SetupCallback listener = new SetupCallback(this);
        command.setListener(listener);
    }

    /** Switches between on/off */
    private void updateSwitch(final String value) {
        // A null or empty value starts no task.
        if (TextUtils.isEmpty(value)) {
            return;
        }
        final String name = "NorOpen";
        // The request text is key=value, for example "NorOpen=1". The raw value is also passed
        // separately as the task's last argument.
        String newValue = name + "=" + value;
        SetSwitchStateTask switchStateTask =
                new SetSwitchStateTask(this, this, newValue, false, value);
        switchStateTask.execute();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_biolock_setting);
        context = this;
        initViews();
        // When the version check fails, the switch is set to GONE, so its branch in onClick cannot
        // be reached by a tap.
        if (AppUtils.isVersionNewer(MyApplication.getAppVersion(), "1.0.2")) {
            fetchNorOpen();
        } else {
            enableSwitch.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.biolock_setting_time_zone:
                showEightDigitDialog();
                break;
            case R.id.biolock_setting_reset:
                showSixDigitDialog();
                break;
            case R.id.biolock_setting_admin:
                showPinDialog();
                break;
            case R.id.biolock_setting_enable:
                // Sends the opposite of the shown state: on sends "0" and off sends "1". The
                // switch's shown state is not changed here.
                if (enableSwitch.getSwitchState()) updateSwitch("0");
                else updateSwitch("1");
                break;
            default:
                break;
        }
    }
}
