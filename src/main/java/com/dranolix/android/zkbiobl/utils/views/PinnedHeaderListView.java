/*
 * A ListView that draws one extra header view over its top rows. The adapter must also implement
 * PinnedHeaderAdapter; for the first visible position it decides whether the header is hidden,
 * pinned at the top or being pushed up, and sets its content and alpha. onMeasure measures the
 * header, and onLayout places it at the top and refreshes its state through updateHeader.
 * dispatchDraw draws the header after the list's children, so it covers them. Callers that need
 * the header to follow scrolling call updateHeader with the first visible position.
 */
package com.dranolix.android.zkbiobl.utils.views;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

public class PinnedHeaderListView extends ListView {

    private View headerView;
    private int headerWidth;
    private int headerHeight;
    /**
     * The same object that setAdapter receives, cast to the header interface; an adapter that does
     * not implement it makes setAdapter throw ClassCastException.
     */
    private PinnedHeaderAdapter adapter;
    private boolean headerVisible;

    public PinnedHeaderListView(Context context) {
        super(context);
    }

    public PinnedHeaderListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PinnedHeaderListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public interface PinnedHeaderAdapter {
        // Return a state from {0, 1, 2} based on the given position,
        // where 0 means no header shall be shown,
        // 1 means the header be pinned at the top of listview
        // 2 means the header be pushed up while the first visible item scrolls out
        int getPinnedHeaderState(int position);

        // Configure the pinned header view based on
        // the given position and alpha
        void configurePinnedHeader(View headView, int position, int alpha);
    }

    public void updateHeader(int firstVisibleItem) {
        // With no header view set, the state is not computed and nothing moves.
        if (headerView == null)
            return;

        int state = adapter.getPinnedHeaderState(firstVisibleItem);

        switch (state) {
            case 0:
                headerVisible = false;
                break;
            case 1:
                adapter.configurePinnedHeader(headerView, firstVisibleItem, 255);
                // The header is laid out again only when its top has actually moved.
                if (headerView.getTop() != 0) {
                    headerView.layout(0, 0, headerWidth, headerHeight);
                }
                headerVisible = true;
                break;
            case 2:
                // Child 0 is the row at firstVisibleItem, whose bottom edge pushes the header.
                View view = getChildAt(0);
                int bottom = view.getBottom();
                int itemHeight = view.getHeight();
                // This local is the header's laid-out height and drives the offset; the layout
                // call below uses the measured field for the new bottom edge.
                int headerHeight = headerView.getHeight();
                int y;
                int alpha;
                // Example: a 60 px header with the first row's bottom at 45 gives y = -15 and
                // alpha = 255 × 45 / 60 = 191, so the header moves up 15 px and fades.
                if (bottom < headerHeight) {
                    y = (bottom - headerHeight);
                    alpha = 255 * (headerHeight + y) / headerHeight;
                } else {
                    y = 0;
                    alpha = 255;
                }
                adapter.configurePinnedHeader(headerView, firstVisibleItem, alpha);
                if (headerView.getTop() != y) {
                    headerView.layout(0, y, headerWidth, this.headerHeight + y);
                }
                headerVisible = true;
                break;
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (headerVisible) {
            // Drawn after the list's children, so it sits above the top rows; when headerVisible
            // is false nothing extra is drawn.
            drawChild(canvas, headerView, getDrawingTime());
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (headerView != null) {
            // The header is reset to the top first, then updateHeader moves it or hides it
            // according to the adapter's state.
            headerView.layout(0, 0, headerWidth, headerHeight);
            updateHeader(getFirstVisiblePosition());
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (headerView != null) {
            // The header is measured with the list's own specs, and the size stored here is used
            // by every later layout of the header.
            measureChild(headerView, widthMeasureSpec, heightMeasureSpec);
            headerWidth = headerView.getMeasuredWidth();
            headerHeight = headerView.getMeasuredHeight();
        }
    }

    public void setPinnedHeaderView(View view) {
        this.headerView = view;

        if (headerView != null) {
            setFadingEdgeLength(0);
        }

        // requestLayout triggers onMeasure and onLayout, which measure and place the new header.
        requestLayout();
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter);
        this.adapter = (PinnedHeaderAdapter) adapter;
    }

}
