package cn.com.jalrenia.tuotuo.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 自定义 progress: the game's round bar of ten cells. Each setStep lights one more cell; a step
 * past the tenth starts the row again, and setClean empties it.
 */
public class ZDYProgress extends View {

	static final int MAX_STEP = 10;

	int step = 0;
	Paint onPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	Paint offPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	RectF cell = new RectF();

	public ZDYProgress(Context context, AttributeSet attrs) {
		super(context, attrs);
		onPaint.setColor(0xFFFFC107);
		offPaint.setColor(0x66FFFFFF);
	}

	public void setStep() {
		step = step % MAX_STEP + 1;
		invalidate();
	}

	public void setClean() {
		step = 0;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float w = (float) getWidth() / MAX_STEP;
		float gap = w / 8;
		float r = getHeight() / 3f;
		for (int i = 0; i < MAX_STEP; i++) {
			cell.set(i * w + gap, gap, (i + 1) * w - gap, getHeight() - gap);
			canvas.drawRoundRect(cell, r, r, i < step ? onPaint : offPaint);
		}
	}
}
