package com.quanetia.android.widget.datepicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

/**
 * A wheel of items: the current item in the middle between two lines, its neighbours above and
 * below, and a label beside the current item. It turns by dragging and flinging and settles on the
 * nearest item; each change of the current item is told to the change listeners.
 */
public class WheelView extends View {
    /**
     * Sets the measured height, which is five rows plus padding.
     */
    private static final int VISIBLE_ITEMS = 5;
    private static final int TEXT_SIZE_SP = 20;
    private static final int SETTLE_DURATION = 300;

    private NumericWheelAdapter adapter;
    private int currentItem = 0;
    private boolean cyclic = false;
    private String label;
    private final List<WheelChangeListener> changeListeners = new ArrayList<>();

    private final Paint itemPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint centerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint();
    /**
     * Rows are twice the text size. For example, 40px text gives 80px rows and a 400px tall view
     * before padding.
     */
    private final int itemHeight;
    private final int labelGap;

    /** How far the items are moved down from their resting place, in pixels (|offset| <= itemHeight / 2). */
    private int scrollingOffset = 0;
    private final Scroller scroller;
    private int lastScrollerY;
    /**
     * True only while the snap-back started by settle() runs, not during a fling.
     */
    private boolean settling = false;
    private VelocityTracker velocityTracker;
    private float lastTouchY;
    private final int minFlingVelocity;
    private final int maxFlingVelocity;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, TEXT_SIZE_SP,
                context.getResources().getDisplayMetrics());
        itemPaint.setTextSize(textSize);
        itemPaint.setColor(0xFF999999);
        itemPaint.setTextAlign(Paint.Align.CENTER);
        centerPaint.setTextSize(textSize);
        centerPaint.setColor(0xFF333333);
        centerPaint.setTextAlign(Paint.Align.CENTER);
        labelPaint.setTextSize(textSize * 0.8f);
        labelPaint.setColor(0xFF333333);
        linePaint.setColor(0xFFCCCCCC);
        // Never thinner than 1px.
        linePaint.setStrokeWidth(Math.max(1, textSize / 20));
        itemHeight = (int) (textSize * 2);
        labelGap = (int) (textSize / 4);
        scroller = new Scroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
    }

    /**
     * Sets the items; the current item stays, moved to the last item if the new list is shorter.
     */
    public void setAdapter(NumericWheelAdapter adapter) {
        this.adapter = adapter;
        // This drops any partial offset left from the old items.
        stopScrolling();
        int count = getItemsCount();
        if (currentItem >= count) {
            // An empty adapter leaves the current item at 0. The listeners are not told of this
            // move.
            currentItem = Math.max(0, count - 1);
        }
        requestLayout();
        invalidate();
    }

    /** A cyclic wheel goes on from the last item to the first and back. */
    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        invalidate();
    }

    public void setLabel(String label) {
        this.label = label;
        requestLayout();
        invalidate();
    }

    public void addChangeListener(WheelChangeListener listener) {
        changeListeners.add(listener);
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /**
     * Makes index (0-based) the current item; a cyclic wheel wraps it, any other wheel keeps it
     * within the items. The change listeners are told if the current item changes.
     */
    public void setCurrentItem(int index) {
        stopScrolling();
        changeCurrentItem(index);
        invalidate();
    }

    private int getItemsCount() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    private void changeCurrentItem(int index) {
        int count = getItemsCount();
        if (count == 0) {
            return;
        }
        if (cyclic) {
            // Wraps negative indices too. With 12 items, -1 becomes 11 and 12 becomes 0.
            index = ((index % count) + count) % count;
        } else {
            index = Math.max(0, Math.min(index, count - 1));
        }
        // No event when the index, after wrapping or clamping, equals the current one.
        if (index == currentItem) {
            return;
        }
        int old = currentItem;
        currentItem = index;
        // Iterates a copy, so a listener may add listeners while being told.
        for (WheelChangeListener listener : new ArrayList<>(changeListeners)) {
            listener.onChanged(this, old, index);
        }
    }

    private void stopScrolling() {
        scroller.forceFinished(true);
        settling = false;
        // Clears any partial scroll, so the wheel rests exactly on the current item.
        scrollingOffset = 0;
    }

    /**
     * Moves the items by dy pixels (down when positive); the item nearest the middle becomes the
     * current one. A wheel that is not cyclic stops at its first and last item.
     */
    private void scrollBy(int dy) {
        int count = getItemsCount();
        if (count == 0) {
            return;
        }
        scrollingOffset += dy;
        int item = currentItem;
        // Moving the items down brings the previous item to the middle. With 80px rows, an offset
        // of 30 plus dy 60 gives 90, which makes the item one lower and the offset 10.
        while (scrollingOffset > itemHeight / 2) {
            item--;
            scrollingOffset -= itemHeight;
        }
        while (scrollingOffset < -itemHeight / 2) {
            item++;
            scrollingOffset += itemHeight;
        }
        // At either end of a non-cyclic wheel, the offset is dropped and any fling stops.
        // changeCurrentItem then clamps the item.
        if (!cyclic && (item < 0 || item > count - 1
                || (item == 0 && scrollingOffset > 0) || (item == count - 1 && scrollingOffset < 0))) {
            scroller.forceFinished(true);
            scrollingOffset = 0;
        }
        changeCurrentItem(item);
        invalidate();
    }

    /** Scrolls the items back onto their resting place. */
    private void settle() {
        if (scrollingOffset == 0) {
            settling = false;
            return;
        }
        settling = true;
        lastScrollerY = 0;
        // The scroller runs from 0 to -scrollingOffset, which brings the offset back to 0.
        // lastScrollerY must restart at 0 to match.
        scroller.startScroll(0, 0, 0, -scrollingOffset, SETTLE_DURATION);
        invalidate();
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            int y = scroller.getCurrY();
            // The scroller reports an absolute position, so only the change since the last frame
            // is applied.
            scrollBy(y - lastScrollerY);
            lastScrollerY = y;
            if (!scroller.isFinished()) {
                postInvalidateOnAnimation();
                return;
            }
        }
        // Runs only when no finger is down and the scroller has stopped. A finished fling then
        // snaps to the nearest item, and a finished settle clears what is left.
        if (velocityTracker == null && scroller.isFinished()) {
            if (settling) {
                settling = false;
                scrollingOffset = 0;
                invalidate();
            } else if (scrollingOffset != 0) {
                settle();
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || getItemsCount() == 0) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Unlike stopScrolling, this keeps the offset, so a caught fling stays where it is
                // under the finger.
                stopScrollerOnly();
                velocityTracker = VelocityTracker.obtain();
                velocityTracker.addMovement(event);
                lastTouchY = event.getY();
                if (getParent() != null) {
                    // Keeps a scrolling parent from taking the drag.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (velocityTracker != null) {
                    velocityTracker.addMovement(event);
                }
                int dy = (int) (event.getY() - lastTouchY);
                if (dy != 0) {
                    // Adds the truncated dy rather than copying getY, so sub-pixel moves add up
                    // instead of being lost.
                    lastTouchY += dy;
                    scrollBy(dy);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                float velocity = 0;
                if (velocityTracker != null) {
                    velocityTracker.addMovement(event);
                    // Gives pixels per second, capped at the system's maximum fling speed.
                    velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                    velocity = velocityTracker.getYVelocity();
                    velocityTracker.recycle();
                    velocityTracker = null;
                }
                // A cancelled gesture never flings; it only settles.
                if (event.getActionMasked() == MotionEvent.ACTION_UP && Math.abs(velocity) > minFlingVelocity) {
                    lastScrollerY = 0;
                    // The bounds are so large that the fling never meets them. The ends of a
                    // non-cyclic wheel are enforced by scrollBy.
                    scroller.fling(0, 0, 0, (int) velocity, 0, 0, -Integer.MAX_VALUE / 2, Integer.MAX_VALUE / 2);
                    invalidate();
                } else {
                    settle();
                }
                return true;
            default:
                return true;
        }
    }

    private void stopScrollerOnly() {
        scroller.forceFinished(true);
        settling = false;
    }

    private float getItemsWidth() {
        if (adapter == null || getItemsCount() == 0) {
            return 0;
        }
        StringBuilder widest = new StringBuilder();
        // Measures a run of '0's as long as the longest item. The width then depends only on the
        // length of the items, not on which digits they contain.
        for (int i = 0; i < adapter.getMaximumLength(); i++) {
            widest.append('0');
        }
        return centerPaint.measureText(widest.toString());
    }

    private float getLabelWidth() {
        return label == null || label.length() == 0 ? 0 : labelGap + labelPaint.measureText(label);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width is the items plus the label, a labelGap on each side, and the padding.
        int width = (int) Math.ceil(getItemsWidth() + getLabelWidth()) + 2 * labelGap
                + getPaddingLeft() + getPaddingRight();
        int height = itemHeight * VISIBLE_ITEMS + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(Math.max(width, getSuggestedMinimumWidth()), widthMeasureSpec),
                resolveSize(Math.max(height, getSuggestedMinimumHeight()), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = getItemsCount();
        float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float itemsWidth = getItemsWidth();
        float left = getPaddingLeft()
                + (getWidth() - getPaddingLeft() - getPaddingRight() - itemsWidth - getLabelWidth()) / 2f;
        float textX = left + itemsWidth / 2f;

        // The two lines bound the middle row and are drawn even when there are no items.
        canvas.drawLine(0, centerY - itemHeight / 2f, getWidth(), centerY - itemHeight / 2f, linePaint);
        canvas.drawLine(0, centerY + itemHeight / 2f, getWidth(), centerY + itemHeight / 2f, linePaint);
        if (count == 0) {
            return;
        }

        Paint.FontMetrics metrics = centerPaint.getFontMetrics();
        // ascent is negative, so this shift puts the middle of the text on y.
        float baselineShift = -(metrics.ascent + metrics.descent) / 2f;
        // half is 3, so seven rows are drawn. The extra row on each side is drawn while it scrolls
        // in.
        int half = VISIBLE_ITEMS / 2 + 1;
        for (int i = -half; i <= half; i++) {
            int index = currentItem + i;
            if (cyclic) {
                index = ((index % count) + count) % count;
            } else if (index < 0 || index >= count) {
                continue;
            }
            float y = centerY + i * itemHeight + scrollingOffset;
            float distance = Math.abs(y - centerY) / itemHeight;
            Paint paint = distance < 0.5f ? centerPaint : itemPaint;
            // Fades with distance. One row away gives 255 * (1 - 1 / 3.5), about 182, and the
            // floor is 0.2, or 51.
            paint.setAlpha((int) (255 * Math.max(0.2f, 1 - distance / (half + 0.5f))));
            canvas.drawText(adapter.getItem(index), textX, y + baselineShift, paint);
        }
        // The paints are kept between frames, so their alpha is restored.
        centerPaint.setAlpha(255);
        itemPaint.setAlpha(255);

        if (label != null && label.length() > 0) {
            Paint.FontMetrics labelMetrics = labelPaint.getFontMetrics();
            // The label sits after the items and labelGap, centred on the middle row.
            canvas.drawText(label, left + itemsWidth + labelGap,
                    centerY - (labelMetrics.ascent + labelMetrics.descent) / 2f, labelPaint);
        }
    }
}
