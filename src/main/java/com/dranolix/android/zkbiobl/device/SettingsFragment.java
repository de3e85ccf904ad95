/*
 * Settings page that inflates its layout, then in initDialogs wires four rows and two switches to
 * its own onClick. The password switch goes through a password check, and PasswordSwitchListener
 * writes the result back to the switch. The option switch flips the one-key open-door preference
 * and then redisplays the stored value. The remaining rows check the connection state, open the
 * password manager, or launch the more and about screens through MainActivity.
 */
package com.dranolix.android.zkbiobl.device;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dranolix.android.zkbiobl.R;
import com.dranolix.android.zkbiobl.activity.AboutActivity;
import com.dranolix.android.zkbiobl.activity.MainActivity;
import com.dranolix.android.zkbiobl.activity.MoreActivity;
import com.dranolix.android.zkbiobl.activity.PasswordManagerActivity;
import com.dranolix.android.zkbiobl.business.DeviceConnector;
import com.dranolix.android.zkbiobl.util.PreferencesManager;
import com.quanetia.android.activity.BasePasswordManagerActivity;
import com.quanetia.android.widget.SettingItemSwitch;

/**
 * Fragment for App&Device settings
 */

public class SettingsFragment extends BaseFragment implements View.OnClickListener {
    private View mView;
    private Context context;

    private void openPasswordManager() {
        // The switch is not changed here; its state is set only when PasswordSwitchListener
        // receives the check result.
        BasePasswordManagerActivity.checkPassword(context, PasswordManagerActivity.class, new PasswordSwitchListener(this));
    }

    SettingItemSwitch passwordSwitch;
    private SettingItemSwitch optionSwitch;

    @Override
    protected void initDialogs() {
        // The layout must already be inflated, since every lookup below goes through mView.
        super.initDialogs();

        (mView.findViewById(R.id.select_lock)).setOnClickListener(this);
        (mView.findViewById(R.id.connect_state)).setOnClickListener(this);
        (mView.findViewById(R.id.more)).setOnClickListener(this);
        (mView.findViewById(R.id.about)).setOnClickListener(this);

        passwordSwitch = (SettingItemSwitch) mView.findViewById(R.id.password_mode);
        optionSwitch = (SettingItemSwitch) mView.findViewById(R.id.option_mode);
        passwordSwitch.setOnClickListener(this);
        optionSwitch.setOnClickListener(this);

        // Both switches start from stored state: verify-required for password mode and the one-key
        // preference for option mode.
        passwordSwitch.setSwitchState(BasePasswordManagerActivity.isVerifyRequired());
        optionSwitch.setSwitchState(PreferencesManager.isOneKeyOpenDoor());
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.connect_state:
                DeviceConnector.checkConnectionState(context);
                break;

            case R.id.select_lock:
                PasswordManagerActivity.launch(context, null);
                break;

            // The host must be a MainActivity for the casts in this branch and the about branch.
            case R.id.more:
                ((MainActivity) getActivity()).launchActivity(MoreActivity.class);
                break;

            case R.id.about:
                ((MainActivity) getActivity()).launchActivity(AboutActivity.class);
                break;
            case R.id.password_mode:
                openPasswordManager();
                break;
            case R.id.option_mode:
                // The new value is the inverse of what the switch shows, and the switch is then
                // reset from the preference so it matches what was stored.
                PreferencesManager.setOneKeyOpenDoor(!optionSwitch.getSwitchState());
                optionSwitch.setSwitchState(PreferencesManager.isOneKeyOpenDoor());
            // Option mode reaches here by falling through, and default only breaks.
            default:
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_lock_settings, container, false);
        // The host activity serves as the context for onClick and openPasswordManager.
        context = getActivity();


        // Runs after mView is assigned, as its view lookups require.
        initDialogs();

        return mView;
    }

}
