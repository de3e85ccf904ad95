/*
 * Mirrors the reside menu's state onto the control page's menu button, marking it selected while
 * the menu is open and unselected once it closes.
 */
package com.dranolix.android.zkbiobl.device;

import com.quanetia.android.widget.residemenu.ResideMenu;

class ResideMenuListener implements ResideMenu.OnMenuListener {
    final ControlFragment controlFragment;

    ResideMenuListener(ControlFragment controlFragment) {
        this.controlFragment = controlFragment;
    }

    @Override
    public void closeMenu() {
        controlFragment.menuButton.setSelected(false);
    }

    @Override
    public void openMenu() {
        controlFragment.menuButton.setSelected(true);
    }
}
