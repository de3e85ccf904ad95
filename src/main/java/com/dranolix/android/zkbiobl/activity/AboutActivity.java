/*
 * Shows the about screen. After the base setup it gives the base about activity a title and title
 * color, a logo background, an action-bar color, the extra icon and the app name.
 */
package com.dranolix.android.zkbiobl.activity;

import android.os.Bundle;

import com.dranolix.android.zkbiobl.R;
import com.quanetia.android.activity.BaseAboutActivity;

public class AboutActivity extends BaseAboutActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleWithColor(R.string.settings_about, R.color.about_title_color);
        setIconBackground(R.drawable.about_logo_face);
        setActionBarBackground(R.color.colorPrimaryDarkLight);
        showZkIcon();
        setAppName(R.string.fr_name);
    }

}
