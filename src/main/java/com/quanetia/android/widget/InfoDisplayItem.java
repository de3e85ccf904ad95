/*
 * Shows a title and a content TextView inflated into this LinearLayout, filled from the
 * infoDisTitle and infoDisContent XML attributes, with setters to change either text later. Only
 * the (Context, AttributeSet) constructor exists, so the view is built from layout XML.
 */
package com.quanetia.android.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quanetia.android.R;

public class InfoDisplayItem extends LinearLayout {
    private TextView titleView;
    private TextView contentView;

    private Context context;

    public InfoDisplayItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        LayoutInflater.from(this.context).inflate(R.layout.view_item_info_display, this, true);
        titleView = (TextView) findViewById(R.id.info_display_title);
        contentView = (TextView) findViewById(R.id.info_display_content);

        initAttributes(attrs);
    }

    private void initAttributes(AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.InfoDisplayItem);
        // getIndexCount counts only attributes present in the XML, so unset ones keep the layout's
        // own text.
        int num = typedArray.getIndexCount();
        for (int i = 0; i < num; i++) {
            int attr = typedArray.getIndex(i);
            if (attr == R.styleable.InfoDisplayItem_infoDisTitle) {
                titleView.setText(typedArray.getString(attr));
            } else if (attr == R.styleable.InfoDisplayItem_infoDisContent) {
                contentView.setText(typedArray.getString(attr));
            }
        }
        // The TypedArray must be recycled after reading and not used afterwards.
        typedArray.recycle();
    }

    public void setContent(int resid) {
        contentView.setText(resid);
    }

    public void setContent(String value) {
        contentView.setText(value);
    }

    public void setTitle(int resid) {
        titleView.setText(resid);
    }

    public void setTitle(String value) {
        titleView.setText(value);
    }

}
