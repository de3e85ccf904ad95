/*
 * A ViewPager whose swiping can be turned off. After setPagingEnabled(false),
 * onInterceptTouchEvent and onTouchEvent return false without passing the event to ViewPager. The
 * pager then neither steals nor consumes touches, so a drag no longer changes the page, while
 * setting the page from code still works.
 */
package com.dranolix.android.zkbiobl.utils.views;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class LimitViewPager extends ViewPager {

	private boolean pagingEnabled = true;

	public LimitViewPager(Context context) {
		super(context);
	}

	public LimitViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return this.pagingEnabled && super.onInterceptTouchEvent(ev);
	}

	public boolean onTouchEvent(MotionEvent ev) {
		return this.pagingEnabled && super.onTouchEvent(ev);
	}

	public void setPagingEnabled(boolean enabled) {
		this.pagingEnabled = enabled;
	}
}
