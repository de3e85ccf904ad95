/*
 * Draws a gauge made of a background arc, a gradient arc that covers percent of the same sweep,
 * tick lines across the arc and centred text. Start angle, sweep, stroke and tick widths, colours
 * and text size come from the CircleProgressView styled attributes when an AttributeSet is given,
 * otherwise from the field defaults. onMeasure makes the view square. onDraw builds the arc
 * rectangles and the gradient from the measured size on its first call and reuses them afterwards.
 * setPercent and setShowText store their value and request a redraw.
 */
package com.dranolix.android.zkbiobl.utils.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.dranolix.android.zkbiobl.R;

public class CircleProgressView extends View {

	/**
	 * 起始角度
	 */
	private int startAngle = 135;
	/**
	 * 扫过角度
	 */
	private int sweepAngle = 270;
	/**
	 * 圆环的宽度
	 */
	private int strokeWidth = 30;
	/**
	 * 圆环的颜色
	 */
	private int ringColor = Color.LTGRAY;

	/**
	 * 刻度线的数量
	 */
	private int tickCount = 50;
	/**
	 * 刻度线的宽度
	 */
	private int tickWidth = 5;
	/**
	 * 刻度线的颜色
	 */
	private int tickColor = Color.parseColor("#F3F5F0");
	/**
	 * 文字的颜色
	 */
	private int textColor = Color.parseColor("#474B4F");
	/**
	 * 文字的大小
	 */
	private float textSize = 15f;

	/**
	 * 画圆环的画笔
	 */
	private Paint bgPaint;

	/**
	 * 画圆环的画笔
	 */
	private Paint progressPaint;

	/**
	 * 刻度的画笔
	 */
	private Paint tickPaint;

	/**
	 * 文字的画笔
	 */
	private Paint textPaint;

	/**
	 * 背景圆环的区域
	 */
	private RectF ovalRect;

	/**
	 * 进度圆环的区域
	 */
	private RectF progressRect;
	/**
	 * 渐变色
	 */
	private LinearGradient progressGradient;


	/**
	 * 圆环的间距
	 */
	private float padding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, getResources().getDisplayMetrics());

	/**
	 * 百分比
	 */
	private int percent = 100;

	/**
	 * 渐变的颜色
	 */
	private int[] gradientColors = new int[]{
			Color.parseColor("#F54444"),
			Color.parseColor("#F48C4D"),
			Color.parseColor("#7AC143")
	};

	/**
	 * 中间显示的文字
	 */
	private String showText = "";

	public CircleProgressView(Context context) {
		this(context, null);
	}

	public CircleProgressView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public CircleProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initFromAttributes(context, attrs, defStyleAttr);
	}

	private void initFromAttributes(Context context, AttributeSet attrs, int defStyleAttr) {
		// With no AttributeSet, nothing is read and every field keeps its initial value.
		final TypedArray a = attrs == null ? null : context.getTheme().obtainStyledAttributes(attrs, R.styleable.CircleProgressView, defStyleAttr, 0);
		if (null != a) {
			final int attrCount = a.getIndexCount();

			for(int i = 0; i < attrCount; ++i) {
				int attr = a.getIndex(i);
				switch(attr) {
					case R.styleable.CircleProgressView_cpv_startAngle:
						this.startAngle = a.getInt(attr, 135);
						break;
					case R.styleable.CircleProgressView_cpv_totalAngle:
						this.sweepAngle = a.getInt(attr, 255);
						break;
					case R.styleable.CircleProgressView_cpv_arcWidth:
						this.strokeWidth = a.getDimensionPixelOffset(attr, 30);
						break;
					case R.styleable.CircleProgressView_cpv_ringColor:
						this.ringColor = a.getColor(attr, Color.LTGRAY);
						break;
					case R.styleable.CircleProgressView_cpv_scaleColor:
						this.tickColor = a.getColor(attr, Color.WHITE);
						break;
					case R.styleable.CircleProgressView_cpv_titleSize:
						// The title size is read in pixels, and the text paint uses it as a pixel
						// size.
						this.textSize = a.getDimensionPixelOffset(attr, 15);
						break;
					case R.styleable.CircleProgressView_cpv_titleColor:
						this.textColor = a.getColor(attr, Color.parseColor("#474B4F"));
						break;
					case R.styleable.CircleProgressView_cpv_tickCount:
						this.tickCount = a.getInt(attr, 50);
						break;
					case R.styleable.CircleProgressView_cpv_tickWidth:
						// The tick width is read as a plain integer and becomes the tick stroke
						// width in pixels.
						this.tickWidth = a.getInt(attr, 10);
						break;

				}
			}
		}

		// The inset now follows the stroke width instead of the 20 dp initial value; both
		// rectangles are inset by twice this, so a 30 px stroke leaves 60 px on each side.
		this.padding = this.strokeWidth;

		bgPaint = new Paint();
		bgPaint.setStyle(Paint.Style.STROKE);
		bgPaint.setAntiAlias(true);
		bgPaint.setColor(ringColor);
		bgPaint.setStrokeWidth(strokeWidth);

		progressPaint = new Paint();
		progressPaint.setStyle(Paint.Style.STROKE);
		progressPaint.setAntiAlias(true);
		progressPaint.setColor(ringColor);
		progressPaint.setStrokeWidth(strokeWidth);

		tickPaint = new Paint();
		tickPaint.setAntiAlias(true);
		tickPaint.setColor(tickColor);
		tickPaint.setStrokeWidth(tickWidth);

		textPaint = new Paint();
		textPaint.setAntiAlias(true);
		textPaint.setTextSize(textSize);
		textPaint.setColor(textColor);
	}

	public String getShowText() {
		return showText == null ? "" : showText;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (this.ovalRect == null) {
			// Both rectangles are made once, from the size measured before the first draw, and are
			// reused on every later draw.
			this.ovalRect = new RectF(padding * 2, padding * 2, getMeasuredWidth() - padding * 2, getMeasuredHeight() - padding * 2);
		}
		if (this.progressRect == null) {
			this.progressRect = new RectF(padding * 2, padding * 2, getMeasuredWidth() - padding * 2, getMeasuredHeight() - padding * 2);
		}
		if (progressGradient == null) {
			// A horizontal gradient across the full width, through the three gradientColors with
			// stops at 20%, 50% and 80%; CLAMP keeps the end colours beyond the first and last
			// stop.
			progressGradient = new LinearGradient(0,
					getMeasuredHeight() / 2,
					getMeasuredWidth(),
					getMeasuredHeight() / 2,
					gradientColors,
					new float[]{ 0.2f, 0.5f, 0.8f },
					Shader.TileMode.CLAMP);
		}
		//画圆环
		canvas.drawArc(this.ovalRect, this.startAngle, this.sweepAngle, false, this.bgPaint);
		progressPaint.setShader(progressGradient);
		// The progress arc sweeps percent of the total sweep, so percent 40 with a sweep of 270
		// draws 108 degrees from the same start angle.
		canvas.drawArc(this.progressRect, this.startAngle, (float)(1.0 * percent / 100) * this.sweepAngle, false, this.progressPaint);
		//画刻度线
		float tickWidth = (getMeasuredWidth() - this.padding * 3) / 2;
		// One centre value serves as both x and y, which relies on onMeasure making the view
		// square.
		int pos = getMeasuredWidth() / 2;
		// 270 / 50 gives 5.4, so the ticks spread over the whole arc.
		float perAngle = (float) this.sweepAngle / this.tickCount;
		// The end angle is included in the loop, so up to tickCount + 1 ticks are drawn, one at
		// each end of the arc.
		for(float angle = this.startAngle; angle <= this.startAngle + this.sweepAngle; angle += perAngle) {
			// Subtracting 90 degrees gives x = pos - r·cos(angle) and y = pos + r·sin(angle), the
			// arc point reflected left to right. The default arc from 135 to 405 degrees is
			// symmetric about the vertical, so the ticks still span it.
			double radian = (angle - 90.0F) * Math.PI / 180.0D;
			float startX = (float)(pos + (tickWidth - this.strokeWidth) * Math.sin(radian));
			float startY = (float)(pos + (tickWidth - this.strokeWidth) * Math.cos(radian));
			float stopX = (float)(pos + tickWidth * Math.sin(radian));
			float stopY = (float)(pos + tickWidth * Math.cos(radian));

			//终点向外偏移一个像素
			stopX = stopX >= pos ? stopX + 1.0F : stopX - 1.0F;
			stopY = stopY >= pos ? stopY + 1.0F : stopY - 1.0F;

			canvas.drawLine(startX, startY, stopX, stopY, this.tickPaint);
		}
		//画文本
		float textWidth = textPaint.measureText(showText);
		// The font height plus 2 px; moving the baseline down by a quarter of it centres the text
		// roughly. A height of 20 puts the baseline at pos + 5.
		int fontHeight = (int)(Math.ceil(textPaint.getFontMetrics().descent - textPaint.getFontMetrics().ascent) + 2.0);
		canvas.drawText(showText, pos - textWidth / 2.0F, pos + fontHeight / 4, this.textPaint); //绘制文本

	}

	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int height = MeasureSpec.getSize(heightMeasureSpec);
		// The side is the smaller of the two spec sizes, whatever the modes: a 600 by 400 spec
		// measures as 400 by 400.
		setMeasuredDimension(Math.min(width, height), Math.min(width, height));
	}

	public void setPercent(int percent) {
		// The value is clamped to 0 to 100, so 150 is stored as 100 and -5 as 0.
		if (percent < 0) {
			percent = 0;
		} else if (percent > 100) {
			percent = 100;
		}

		this.percent = percent;

		invalidate();
	}

	public void setShowText(String showText) {
		// null is stored as an empty string, so measureText and drawText in onDraw always receive
		// a string.
		this.showText = showText == null ? "" : showText;
		invalidate();
	}
}
