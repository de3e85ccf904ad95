/*
 * Shows a settings row with an icon, a label and an on/off image. switchOn holds the state, and
 * setSwitchState is the only place that sets it, swapping the image between the on and off
 * drawables at the same time so getSwitchState matches what is shown. The row handles no clicks
 * itself; the state changes only through setSwitchState or the default-state XML attribute.
 */
package com.quanetia.android.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quanetia.android.R;

public class SettingItemSwitch extends LinearLayout {
    private Context context;
    private OnSwitchListener switchListener;

    private ImageView iconView;
    private TextView textView;
    private ImageView switchIconView;

    /**
     * Starts false; without the default-state attribute it stays false and the switch image is
     * whatever the layout defines.
     */
    private boolean switchOn;

    public SettingItemSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        LayoutInflater.from(this.context).inflate(R.layout.view_item_setting_switch, this, true);
        iconView = (ImageView) findViewById(R.id.img_settingItem_icon);
        textView = (TextView) findViewById(R.id.tv_settingItem_text);
        switchIconView = (ImageView) findViewById(R.id.img_switch);

        initAttributes(attrs);
    }

    private void initAttributes(AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SettingItem);
        int num = typedArray.getIndexCount();
        for (int i = 0; i < num; i++) {
            int attr = typedArray.getIndex(i);
            if (attr == R.styleable.SettingItem_settingItemIcon) {
                int resourceid = typedArray.getResourceId(R.styleable.SettingItem_settingItemIcon, -1);
                if (resourceid != -1) {
                    iconView.setImageResource(resourceid);
                }
            } else if (attr == R.styleable.SettingItem_settingItemText) {
                textView.setText(typedArray.getString(attr));
            } else if (attr == R.styleable.SettingItem_settingItemTextSize) {
                // Unlike SettingItemArrow, the pixel fallback here is 0.
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, typedArray.getDimensionPixelSize(attr, 0));
            } else if (attr == R.styleable.SettingItem_settingItemDefaultState) {
                // Goes through setSwitchState so the stored flag and the image are set together.
                setSwitchState(typedArray.getBoolean(attr, false));
            }
        }
        typedArray.recycle();
    }

    /**
     * Returns the stored flag, not anything read from the image view.
     */
    public boolean getSwitchState() {

        return switchOn;
    }

    public void setIcon(int resid) {
        iconView.setImageResource(resid);
    }

    /**
     * Callback interface for the switch item.
     */
    public interface OnSwitchListener {

    }

    @Deprecated
    public void setOnSwitchListener(OnSwitchListener onSwitchListener) {
        this.switchListener = onSwitchListener;
    }

    public void setSwitchState(boolean state) {
        switchOn = state;
        switchIconView.setImageResource(switchOn ? R.drawable.icon_switch_on : R.drawable.icon_switch_off);
    }

    public void setText(int resid) {
        textView.setText(resid);
    }

    public void setText(String value) {
        textView.setText(value);
    }

}
