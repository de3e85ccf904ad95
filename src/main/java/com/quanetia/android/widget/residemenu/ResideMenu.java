package com.quanetia.android.widget.residemenu;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * Side menu that lies under the activity's view: opening it shrinks and shifts the activity's view
 * to one side, showing the menu items on the other. It opens only from code; while it is open, a tap
 * on the shrunk activity view closes it.
 */
public class ResideMenu extends FrameLayout {
    public static final int DIRECTION_LEFT = 0;
    public static final int DIRECTION_RIGHT = 1;

    private final ImageView backgroundView;
    private final ScrollView leftScrollView;
    private final ScrollView rightScrollView;
    private final LinearLayout leftMenuLayout;
    private final LinearLayout rightMenuLayout;
    private final List<ResideMenuItem> leftMenuItems = new ArrayList<>();
    private final List<ResideMenuItem> rightMenuItems = new ArrayList<>();
    /** The activity's own view, moved from the decor view into this one. */
    private View activityView;
    private OnMenuListener menuListener;
    private boolean opened = false;
    private boolean use3D = false;
    private float scaleValueWidth = 0.5f;
    private float scaleValueHeight = 0.5f;
    private float horizontalOffset = 0.5f;
    /**
     * All pivots are 0, the activity view's top left, until setScalePivots is called.
     */
    private float leftPivotX, leftPivotY, rightPivotX, rightPivotY;
    /** A tap that closed the menu; the rest of its gesture is swallowed. */
    private boolean closingTouch = false;
    private final Rect activityRect = new Rect();

    public ResideMenu(Context context) {
        super(context);
        backgroundView = new ImageView(context);
        backgroundView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Added first, so it is drawn beneath the menu columns and the activity view.
        addView(backgroundView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        leftMenuLayout = new LinearLayout(context);
        leftScrollView = addMenuColumn(leftMenuLayout, Gravity.START);
        rightMenuLayout = new LinearLayout(context);
        rightScrollView = addMenuColumn(rightMenuLayout, Gravity.END);
    }

    /** Adds a hidden, scrolling column of menu items on one side and returns its scroll view. */
    private ScrollView addMenuColumn(LinearLayout menuLayout, int side) {
        menuLayout.setOrientation(LinearLayout.VERTICAL);
        ScrollView scrollView = new ScrollView(getContext());
        scrollView.addView(menuLayout);
        // Both columns stay hidden until openMenu shows one of them.
        scrollView.setVisibility(GONE);
        addView(scrollView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                side | Gravity.CENTER_VERTICAL));
        return scrollView;
    }

    /**
     * Attaches the menu to the activity: the activity's view is moved from the decor view into this
     * menu, on top of the menu items, and the menu takes its place in the decor view.
     */
    public void attachToActivity(Activity activity) {
        ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
        // Takes the decor view's first child. A second call would find this menu there, so attach
        // only once.
        activityView = decorView.getChildAt(0);
        // A view can have only one parent, so it must leave the decor view before addView.
        decorView.removeViewAt(0);
        addView(activityView);
        // Index 0 puts the menu where the activity's view was.
        decorView.addView(this, 0, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setBackground(int drawableRes) {
        backgroundView.setImageResource(drawableRes);
    }

    /** Turns the activity view slightly away while the menu is open. */
    public void setUse3D(boolean use3D) {
        this.use3D = use3D;
    }

    /** The activity view's width, as a fraction of its own, while the menu is open. */
    public void setScaleValueWidth(float scaleValueWidth) {
        this.scaleValueWidth = scaleValueWidth;
    }

    /** The activity view's height, as a fraction of its own, while the menu is open. */
    public void setScaleValueHeight(float scaleValueHeight) {
        this.scaleValueHeight = scaleValueHeight;
    }

    /** How far the activity view moves aside while the menu is open, as a fraction of its width. */
    public void setHorizontalOffset(float horizontalOffset) {
        this.horizontalOffset = horizontalOffset;
    }

    /**
     * The points (in pixels of the activity view) about which the activity view shrinks when the
     * left menu and when the right menu opens.
     */
    public void setScalePivots(float leftPivotX, float leftPivotY, float rightPivotX, float rightPivotY) {
        this.leftPivotX = leftPivotX;
        this.leftPivotY = leftPivotY;
        this.rightPivotX = rightPivotX;
        this.rightPivotY = rightPivotY;
    }

    /**
     * The menu has no swipe gesture and opens only from code, so every direction is already
     * disabled.
     */
    public void setSwipeDirectionDisable(int direction) {
    }

    public void setMenuListener(OnMenuListener menuListener) {
        this.menuListener = menuListener;
    }

    /**
     * Adds an item at the end of the menu on the given side (DIRECTION_LEFT or DIRECTION_RIGHT).
     */
    public void addMenuItem(ResideMenuItem item, int direction) {
        if (direction == DIRECTION_LEFT) {
            leftMenuItems.add(item);
            // The list is kept as well, so rebuildMenuItems can re-add the item later.
            leftMenuLayout.addView(item);
        } else {
            rightMenuItems.add(item);
            rightMenuLayout.addView(item);
        }
    }

    /**
     * Forgets every item on both sides; rebuildMenuItems() then shows what is left.
     */
    public void clearMenuItems() {
        leftMenuItems.clear();
        rightMenuItems.clear();
    }

    /**
     * Rebuilds both item columns from the items the menu holds.
     */
    public void rebuildMenuItems() {
        // Views are removed before being re-added, because an item view can have only one parent.
        leftMenuLayout.removeAllViews();
        for (ResideMenuItem item : leftMenuItems) {
            leftMenuLayout.addView(item);
        }
        rightMenuLayout.removeAllViews();
        for (ResideMenuItem item : rightMenuItems) {
            rightMenuLayout.addView(item);
        }
    }

    /**
     * Opens the menu on the given side (DIRECTION_LEFT or DIRECTION_RIGHT).
     */
    public void openMenu(int direction) {
        boolean left = direction == DIRECTION_LEFT;
        leftScrollView.setVisibility(left ? VISIBLE : GONE);
        rightScrollView.setVisibility(left ? GONE : VISIBLE);
        if (activityView != null) {
            // Pivots are in the activity view's own pixels and are set before the scale that uses
            // them.
            activityView.setPivotX(left ? leftPivotX : rightPivotX);
            activityView.setPivotY(left ? leftPivotY : rightPivotY);
            activityView.setScaleX(scaleValueWidth);
            activityView.setScaleY(scaleValueHeight);
            // Before layout the width is 0, so there is no shift. For example, 1080px at 0.5 moves
            // the view 540px.
            float offset = horizontalOffset * activityView.getWidth();
            // The left menu pushes the activity view right, uncovering the left column.
            activityView.setTranslationX(left ? offset : -offset);
            activityView.setRotationY(use3D ? (left ? -10 : 10) : 0);
        }
        // Calling this while already open applies everything again and tells the listener again.
        opened = true;
        if (menuListener != null) {
            menuListener.openMenu();
        }
    }

    public boolean isOpened() {
        return opened;
    }

    public void closeMenu() {
        // Closing a closed menu does nothing and does not tell the listener.
        if (!opened) {
            return;
        }
        if (activityView != null) {
            activityView.setScaleX(1);
            activityView.setScaleY(1);
            activityView.setTranslationX(0);
            activityView.setRotationY(0);
        }
        leftScrollView.setVisibility(GONE);
        rightScrollView.setVisibility(GONE);
        opened = false;
        if (menuListener != null) {
            menuListener.closeMenu();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN && opened && activityView != null) {
            // The hit rect includes the scale and shift. It is read before closeMenu, so the
            // shrunk view's area is what gets tested.
            activityView.getHitRect(activityRect);
            if (activityRect.contains((int) ev.getX(), (int) ev.getY())) {
                closingTouch = true;
                closeMenu();
                // Intercepting the down sends this gesture here, so the activity view never sees
                // the closing tap.
                return true;
            }
        }
        // Taps on the menu items and every touch while closed go on to the children.
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (closingTouch) {
            int action = event.getActionMasked();
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                closingTouch = false;
            }
            // Returning true keeps the closing gesture's later events coming here until its up or
            // cancel.
            return true;
        }
        return super.onTouchEvent(event);
    }

    /**
     * Told when the menu closes and opens.
     */
    public interface OnMenuListener {
        void closeMenu();

        void openMenu();
    }
}
