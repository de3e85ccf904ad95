package com.quanetia.android.widget.residemenu;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quanetia.android.tool.CommonUtil;

/**
 * One row of the side menu: an icon and a title.
 */
public class ResideMenuItem extends LinearLayout {

    public ResideMenuItem(Context context, int iconRes, int titleRes) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // The same 12 dp value pads all four sides and also sets the gap between the icon and the
        // title.
        int padding = CommonUtil.dpToPx(context, 12);
        setPadding(padding, padding, padding, padding);
        // The row is clickable, so AppHost.click, which climbs from the title text to the nearest
        // clickable view, taps the whole row.
        setClickable(true);

        ImageView icon = new ImageView(context);
        int iconSize = CommonUtil.dpToPx(context, 30);
        icon.setImageResource(iconRes);
        addView(icon, new LayoutParams(iconSize, iconSize));

        TextView title = new TextView(context);
        title.setText(titleRes);
        title.setTextColor(Color.WHITE);
        // A plain number here is in sp, so the title follows the user's font scale.
        title.setTextSize(18);
        LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        titleParams.leftMargin = padding;
        addView(title, titleParams);
    }
}
