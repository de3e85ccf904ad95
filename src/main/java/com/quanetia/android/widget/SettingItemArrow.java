/*
 * Builds a settings row on RelativeLayout: it inflates an icon, a label, a description and an
 * arrow into itself, applies the SettingItem XML attributes once in the constructor, then lets
 * callers change the icon, the label and the description's text or color. Because inflate attaches
 * to this view, root is this view itself.
 */
package com.quanetia.android.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quanetia.android.R;
import com.quanetia.android.tool.CommonUtil;
import com.quanetia.android.tool.ZKLog;

public class SettingItemArrow extends RelativeLayout {

    private Context context;

    private RelativeLayout root;
    private ImageView iconView;
    private TextView textView;
    private TextView descriptionView;


    public SettingItemArrow(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        root = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.view_item_setting_arrow, this, true);

        iconView = (ImageView) findViewById(R.id.img_settingItem_icon);
        textView = (TextView) findViewById(R.id.tv_settingItem_text);
        descriptionView = (TextView) findViewById(R.id.settingItem_description);

        initAttributes(attrs);
        if (isInEditMode())
            return;
    }

    private void initAttributes(AttributeSet attrs) {
        // Shares the SettingItem attribute set with SettingItemSwitch; only attributes present in
        // the XML are visited.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SettingItem);
        int num = typedArray.getIndexCount();
        for (int i = 0; i < num; i++) {
            int attr = typedArray.getIndex(i);
            if (attr == R.styleable.SettingItem_settingItemIcon) {
                int resourceid = typedArray.getResourceId(R.styleable.SettingItem_settingItemIcon, -1);
                // -1 marks a value that is not a resource reference, in which case the layout's
                // own icon stays.
                if (resourceid != -1) {
                    iconView.setImageResource(resourceid);
                }
            } else if (attr == R.styleable.SettingItem_settingItemText) {
                textView.setText(typedArray.getString(attr));
            } else if (attr == R.styleable.SettingItem_settingItemTextSize) {
                // getDimensionPixelSize already converts sp or dp to pixels, so the size is
                // applied in PX units; 15 px is only a fallback.
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, typedArray.getDimensionPixelSize(attr, 15));
            } else if (attr == R.styleable.SettingItem_settingItemHideIcon) {
                if (typedArray.getBoolean(attr, false)) {
                    iconView.setVisibility(View.GONE);
                }
            } else if (attr == R.styleable.SettingItem_settingItemDescription) {
                descriptionView.setText(typedArray.getString(attr));
            } else if (attr == R.styleable.SettingItem_settingItemHideArrow) {
                boolean hidden = typedArray.getBoolean(attr, false);
                // Whenever this attribute is present, hidden or not, the description gets 15 dp of
                // right padding, 30 px at density 2 (15 × 2 + 0.5 truncated).
                findViewById(R.id.settingItem_arrow).setVisibility(hidden ? GONE : VISIBLE);
                int dp = CommonUtil.dpToPx(context, 15);
                descriptionView.setPadding(0, 0, dp, 0);
            } else if (attr == R.styleable.SettingItem_settingItemDesTextSize) {
                descriptionView.setTextSize(TypedValue.COMPLEX_UNIT_PX, typedArray.getDimensionPixelSize(attr, 15));
            }
        }
        ZKLog.debug("SettingItemArrow ", iconView.getResources() + "");
        // Recycled only after every attribute has been read.
        typedArray.recycle();
    }

    public void setDescriptionColor(int color) {
        // Takes a color resource id, not a color value; it is resolved through the resources here.
        descriptionView.setTextColor(context.getResources().getColor(color));
    }

    public void setDescriptionText(int itemResid) {
        descriptionView.setText(itemResid);
    }

    public void setDescriptionText(String itemTex) {
        descriptionView.setText(itemTex);
    }


    public void setIcon(int resid) {
        iconView.setImageResource(resid);
    }

    public void setText(int resid) {
        textView.setText(resid);
    }

    public void setText(String value) {
        textView.setText(value);
    }


}
