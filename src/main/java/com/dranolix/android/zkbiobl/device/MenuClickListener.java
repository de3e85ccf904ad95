/*
 * Opens the main activity's reside menu from the right when clicked. This happens only in
 * restricted access mode with a current device set; otherwise the click does nothing.
 */
package com.dranolix.android.zkbiobl.device;

import android.view.View;

import com.dranolix.android.zkbiobl.activity.MainActivity;
import com.dranolix.android.zkbiobl.activity.MyApplication;
import com.dranolix.android.zkbiobl.util.AccessModeUtils;
import com.quanetia.android.tool.ZKLog;
import com.quanetia.android.widget.residemenu.ResideMenu;

class MenuClickListener implements View.OnClickListener {
    final ControlFragment controlFragment;

    MenuClickListener(ControlFragment controlFragment) {
        this.controlFragment = controlFragment;
    }

    @Override
    public void onClick(View v) {
        // Both conditions must hold, and the host activity must be a MainActivity for the cast
        // that follows.
        if (AccessModeUtils.isRestrictedMode() && MyApplication.getCurrentDevice() != null) {
            ZKLog.debug("ControlFragment", "try to open menu");
            ((MainActivity) controlFragment.getActivity()).getResideMenu().openMenu(ResideMenu.DIRECTION_RIGHT);
        }
    }
}
