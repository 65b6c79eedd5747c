package cn.com.jalrenia.tuotuo.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

/**
 * Arc gauge (a 270 degree dial) whose reading sweeps from 0 up to the current value and back
 * without end, green to red as it rises, with the reading written in the middle. The sweep can
 * be paused, which holds the reading, and resumed.
 */
public class ColorArcProgressBar extends View {

	static final float START_ANGLE = 135;
	static final float SWEEP_ANGLE = 270;
	static final long SWEEP_TIME = 1500;

	float maxValues = 100;
	float curValues = 0;
	boolean running;
	long startTime; // when the sweep was at 0, moved on by each pause
	long phase; // time into the sweep when it was paused

	Paint bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	RectF oval = new RectF();

	public ColorArcProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		bgPaint.setStyle(Paint.Style.STROKE);
		bgPaint.setStrokeCap(Paint.Cap.ROUND);
		bgPaint.setColor(0xFFDDDDDD);
		arcPaint.setStyle(Paint.Style.STROKE);
		arcPaint.setStrokeCap(Paint.Cap.ROUND);
		textPaint.setColor(0xFF333333);
		textPaint.setTextAlign(Paint.Align.CENTER);
	}

	/**
	 * Sets the top of the sweep and starts sweeping from 0.
	 */
	public void setCurrentValues(float values) {
		maxValues = values;
		phase = 0;
		running = false;
		resumeAnimation();
	}

	public float getCurValues() {
		if (running) {
			long t = (SystemClock.uptimeMillis() - startTime) % (2 * SWEEP_TIME);
			curValues = maxValues * (t < SWEEP_TIME ? t : 2 * SWEEP_TIME - t) / SWEEP_TIME;
		}
		return curValues;
	}

	public void pauseAnimation() {
		if (running) {
			getCurValues();
			phase = SystemClock.uptimeMillis() - startTime;
			running = false;
		}
	}

	public void resumeAnimation() {
		if (!running) {
			startTime = SystemClock.uptimeMillis() - phase;
			running = true;
			invalidate();
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float size = Math.min(getWidth(), getHeight());
		float stroke = size / 10;
		bgPaint.setStrokeWidth(stroke);
		arcPaint.setStrokeWidth(stroke);
		oval.set((getWidth() - size) / 2 + stroke, (getHeight() - size) / 2 + stroke,
				(getWidth() + size) / 2 - stroke, (getHeight() + size) / 2 - stroke);
		canvas.drawArc(oval, START_ANGLE, SWEEP_ANGLE, false, bgPaint);
		getCurValues();
		float share = maxValues == 0 ? 0 : curValues / maxValues;
		int red = (int) (255 * share);
		arcPaint.setColor(0xFF000000 | red << 16 | (255 - red) << 8);
		canvas.drawArc(oval, START_ANGLE, SWEEP_ANGLE * share, false, arcPaint);
		textPaint.setTextSize(size / 4);
		canvas.drawText(String.valueOf((int) Math.ceil(curValues)), getWidth() / 2f, getHeight() / 2f + size / 12, textPaint);
		if (running) {
			postInvalidateOnAnimation();
		}
	}
}
