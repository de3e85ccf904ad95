/*
 * Draws a vertical index bar of the letters A to Z plus "#" and reports the letter under the
 * finger. dispatchTouchEvent maps the touch y to an index, using the row height that onDraw last
 * computed, or the view height before the first draw. Each time the index changes, it calls the
 * listener and shows a centred popup with that letter. On lift or cancel it clears the selection,
 * and BladeDismissTask hides the popup 800 ms later; a new selection before then cancels that
 * pending dismiss.
 */
package com.dranolix.android.zkbiobl.utils.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dranolix.android.zkbiobl.R;

public class BladeView extends View {
	private OnLetterSelectedListener letterListener;
	public interface OnLetterSelectedListener {
		public void onLetterSelected(String s);
	}

	String[] letters = { "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K",
			"L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X",
			"Y", "Z", "#" };
	/**
	 * -1 means nothing is selected; onDraw highlights the letter at this index in a different
	 * colour.
	 */
	int selectedIndex = -1; // 选中位置
	Paint paint = new Paint();
	PopupWindow popupWindow; // 弹出PopupWindow
	TextView popupText;// 显示
	/**
	 * A single shared instance, so showLetterPopup can cancel the dismiss that scheduleDismiss
	 * posted with removeCallbacks.
	 */
	Runnable dismissTask = new BladeDismissTask(this);
	boolean isTouching = false;
	private Handler handler = new Handler();
	/**
	 * Row height in pixels, written by onDraw; it stays 0 until the first draw.
	 */
	private int itemHeight = 0;
	
	public BladeView(Context context) {
		super(context);
	}

	public BladeView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public BladeView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}


	private void scheduleDismiss() {
		handler.postDelayed(dismissTask, 800);
	}

	/**
	 * The popup is shown only when a listener is set, so without a listener touches select nothing
	 * visible.
	 */
	private void selectLetter(int index) {
		if (letterListener != null) {
			letterListener.onLetterSelected(letters[index]);
			showLetterPopup(index);
		}
	}

	private void showLetterPopup(int pos) {
		// A pending dismiss from an earlier lift is cancelled; later shows reuse the window.
		handler.removeCallbacks(dismissTask);
		if (popupWindow == null) {
			popupText = new TextView(getContext());
			popupText.setBackgroundColor(Color.GRAY);
			popupText.setTextColor(Color.WHITE);
			popupText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.font_16));
			popupText.setGravity(Gravity.CENTER);
			int size = getResources().getDimensionPixelSize(R.dimen.pop_up_size);
			popupWindow = new PopupWindow(popupText, size, size);
		}
		// Turns an index into a letter: 0 gives "A" and 25 gives "Z". The last index, 26, would
		// give the character after "Z", so it is replaced by "#".
		String text = Character.toString((char) (pos + 'A'));
		if (pos == letters.length - 1) {
			text = "#";
		}
		popupText.setText(text);
		if (popupWindow.isShowing()) {
			popupWindow.update();
		} else {
			popupWindow.showAtLocation(getRootView(), Gravity.CENTER, 0, 0);
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		int action = event.getAction();
		float y = event.getY();
		int oldSelected = selectedIndex;
		int letterIndex;
		if (itemHeight > 0) {
			// Example: with itemHeight 40, a touch at y 130 gives index 3, which is "D".
			letterIndex = (int)(y / itemHeight);
		} else {
			// Before the first draw the whole view height is split evenly over the 27 entries.
			letterIndex = (int) (y / getHeight() * letters.length);
		}
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			isTouching = true;
			// Returning when the index is unchanged stops repeated callbacks and redraws while the
			// finger moves within one row. Touches outside the bar are consumed but select
			// nothing.
			if (oldSelected == letterIndex || letterIndex < 0 || letterIndex >= letters.length) {
				return true;
			}
			selectLetter(letterIndex);
			selectedIndex = letterIndex;
			break;
		case MotionEvent.ACTION_MOVE:
			if (oldSelected == letterIndex || letterIndex < 0 || letterIndex >= letters.length) {
				return true;
			}
			selectLetter(letterIndex);
			selectedIndex = letterIndex;
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			isTouching = false;
			// Resetting to -1 removes the highlight on the redraw that follows.
			selectedIndex = -1;
			scheduleDismiss();
			break;
		default:
			return true;
		}
		invalidate();
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		Log.d("BladeView", "BladeView ondraw");
		// The bar height comes from the screen height, not from this view: a 1920 px screen gives
		// 1152 px, and 1152 / 27 gives rows of 42 px.
		int height = getResources().getDisplayMetrics().heightPixels;
		int barHeight = height * 3 / 5;
		int width = getWidth();
		int singleHeight = barHeight / letters.length;
		itemHeight = singleHeight;
		for (int i = 0; i < letters.length; i++) {
			paint.setColor(Color.parseColor("#ffc3c2c2"));
			paint.setTextSize(getResources().getDimensionPixelSize(R.dimen.font_14));
			paint.setFakeBoldText(true);
			paint.setAntiAlias(true);
			if (i == selectedIndex) {
				paint.setColor(Color.parseColor("#3399ff"));
			}
			float xPos = width / 2 - paint.measureText(letters[i]) / 2;
			// The baseline sits at the bottom of row i, so letter 0 is drawn inside the top row.
			float yPos = singleHeight * i + singleHeight;
			canvas.drawText(letters[i], xPos, yPos, paint);
			// reset clears the highlight colour and the other settings, so each letter starts
			// again from the settings made at the top of the loop.
			paint.reset();
		}
	}

	public boolean onTouchEvent(MotionEvent event) {
		return super.onTouchEvent(event);
	}

	public void setOnItemClickListener(OnLetterSelectedListener listener) {
		letterListener = listener;
	}
}
