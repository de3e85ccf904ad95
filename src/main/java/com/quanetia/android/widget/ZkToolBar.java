/*
 * Builds a toolbar on RelativeLayout with a title, a left image acting as a back button, and a
 * right slot holding an image or a text. The constructor inflates the layout into itself, paints a
 * light green background, applies the ZkToolBar XML attributes, which may override that
 * background, and outside the layout editor wires the left image to BackClickListener, which
 * finishes the hosting Activity. Making either right view visible through its setter hides the
 * other.
 */
package com.quanetia.android.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quanetia.android.R;

/**
 * ZK Toolbar
 */
public class ZkToolBar extends RelativeLayout {
    private Context context;
    private TextView titleView;
    private ImageView leftImageView;
    private ImageView rightImageView;
    private TextView rightTextView;
    private RelativeLayout root;


    public ZkToolBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        LayoutInflater inflater = LayoutInflater.from(context);
        root = (RelativeLayout) inflater.inflate(R.layout.view_item_toolbar, this, true);
        // Set before initAttributes so a zkTbBackground attribute replaces this color.
        root.setBackgroundColor(getResources().getColor(R.color.lightGreen));
        titleView = (TextView) findViewById(R.id.toolbar_title);
        leftImageView = (ImageView) findViewById(R.id.toolbar_left_img);
        rightImageView = (ImageView) findViewById(R.id.toolbar_right_img);
        rightTextView = (TextView) findViewById(R.id.toolbar_right_tv);
        initAttributes(attrs);
        if (isInEditMode())
            return;
        // BackClickListener casts the context to Activity, so the toolbar must sit in one; in edit
        // mode the layout preview skips this. setLeftBtnListener replaces this listener.
        leftImageView.setOnClickListener(new BackClickListener(this, context));
    }

    private void initAttributes(AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ZkToolBar);
        int num = typedArray.getIndexCount();
        for (int i = 0; i < num; i++) {
            int attr = typedArray.getIndex(i);
            if (attr == R.styleable.ZkToolBar_zkTbTitle) {
                titleView.setText(typedArray.getString(attr));
            } else if (attr == R.styleable.ZkToolBar_zkTbTitleColor) {
                titleView.setTextColor(typedArray.getColor(attr, getResources().getColor(R.color.black)));
            } else if (attr == R.styleable.ZkToolBar_zkTbLeftImg) {
                // ic_back is used only if the value is not a resource reference; the right image's
                // fallback of 0 below clears the image instead.
                leftImageView.setImageResource(typedArray.getResourceId(attr, R.drawable.ic_back));
            } else if (attr == R.styleable.ZkToolBar_zkTbRightImg) {
                rightImageView.setImageResource(typedArray.getResourceId(attr, 0));
            } else if (attr == R.styleable.ZkToolBar_zkTbRightText) {
                rightTextView.setText(typedArray.getString(attr));
            } else if (attr == R.styleable.ZkToolBar_zkTbBackground) {
                // setBackground exists from API 16; older versions use setBackgroundDrawable.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
                    root.setBackground(typedArray.getDrawable(attr));
                else
                    root.setBackgroundDrawable(typedArray.getDrawable(attr));
            } else if (attr == R.styleable.ZkToolBar_zkTbElevation) {
                // Elevation exists only from API 21, so on older devices the attribute has no
                // effect.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                    root.setElevation(typedArray.getDimensionPixelSize(attr, 0));
            } else if (attr == R.styleable.ZkToolBar_zkTbIsShowRightText) {
                boolean hasRightText = typedArray.getBoolean(attr, false);
                // true shows the text and, through setRightTextVisibility, hides the right image;
                // false only hides the text.
                setRightTextVisibility(hasRightText ? VISIBLE : GONE);
            }
        }
        typedArray.recycle();
    }

    public void setLeftBtnListener(OnClickListener listener) {
        leftImageView.setOnClickListener(listener);
    }

    public void setLeftBtnRes(int resid) {
        leftImageView.setImageResource(resid);
    }

    public void setRightBtnListener(OnClickListener listener) {
        rightImageView.setOnClickListener(listener);
    }

    public void setRightBtnRes(int resid) {
        rightImageView.setImageResource(resid);
    }

    public void setRightBtnVisibility(int visibility) {
        rightImageView.setVisibility(visibility);
        // Showing the image hides the text, but hiding the image does not bring the text back.
        if (visibility == VISIBLE)
            rightTextView.setVisibility(GONE);
    }

    public void setRightText(String text) {
        rightTextView.setText(text);
    }

    public void setRightText(int resid) {
        rightTextView.setText(resid);
    }

    public void setRightTextListener(OnClickListener listener) {
        rightTextView.setOnClickListener(listener);
    }

    public void setRightTextVisibility(int visibility) {
        rightTextView.setVisibility(visibility);
        // Same rule the other way: making the text visible hides the image, while hiding the text
        // leaves the image as it is.
        if (visibility == VISIBLE)
            rightImageView.setVisibility(GONE);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setTitle(int resid) {
        titleView.setText(resid);
    }

}
