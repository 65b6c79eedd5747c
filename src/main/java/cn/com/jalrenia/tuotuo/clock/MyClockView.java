package cn.com.jalrenia.tuotuo.clock;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 钟表: the face with an hour hand and a minute hand that the player drags round. kedu_hour and
 * kedu_min are the hands' angles in degrees, 0 at twelve, clockwise; the minute hand snaps to
 * whole minutes (6 degrees). A finger takes the hand whose tip is nearer; when it lets go, the
 * handler gets message 0. The handler is kept for every clock: Clock hands it over through a view
 * it does not show.
 */
public class MyClockView extends View {

	private static Handler handler;

	public int kedu_hour = 0;
	public int kedu_min = 0;

	private Bitmap clock, hour, min;
	/** Where a hand turns: x from the left of its picture, y up from its bottom. */
	private int pointX, pointY;
	private boolean holdHour;
	private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);

	public MyClockView(Context context, Handler handler) {
		super(context);
		MyClockView.handler = handler;
	}

	public MyClockView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void init(Bitmap clock, Bitmap hour, Bitmap min) {
		this.clock = clock;
		this.hour = hour;
		this.min = min;
		invalidate();
	}

	public void setPointOffset(int x, int y) {
		pointX = x;
		pointY = y;
		invalidate();
	}

	/** The face fills the smaller side of the view; the hands are scaled with it. */
	private float scale() {
		return Math.min(getWidth(), getHeight()) / (float) clock.getWidth();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (clock == null) {
			return;
		}
		float s = scale();
		canvas.save();
		canvas.translate(getWidth() / 2f, getHeight() / 2f);
		canvas.scale(s, s);
		canvas.drawBitmap(clock, -clock.getWidth() / 2f, -clock.getHeight() / 2f, paint);
		drawHand(canvas, min, kedu_min);
		drawHand(canvas, hour, kedu_hour);
		canvas.restore();
	}

	private void drawHand(Canvas canvas, Bitmap hand, int angle) {
		canvas.save();
		canvas.rotate(angle);
		canvas.drawBitmap(hand, -pointX, pointY - hand.getHeight(), paint);
		canvas.restore();
	}

	/** How far the finger is from the tip of a hand at that angle. */
	private double fromTip(Bitmap hand, int angle, float dx, float dy) {
		double length = (hand.getHeight() - pointY) * scale();
		double a = Math.toRadians(angle);
		return Math.hypot(dx - length * Math.sin(a), dy + length * Math.cos(a));
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!isEnabled() || clock == null) {
			return false;
		}
		float dx = event.getX() - getWidth() / 2f;
		float dy = event.getY() - getHeight() / 2f;
		int angle = ((int) Math.round(Math.toDegrees(Math.atan2(dx, -dy))) + 360) % 360;
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			holdHour = fromTip(hour, kedu_hour, dx, dy) < fromTip(min, kedu_min, dx, dy);
			break;
		case MotionEvent.ACTION_MOVE:
			if (holdHour) {
				kedu_hour = angle;
			} else {
				kedu_min = Math.round(angle / 6f) * 6 % 360;
			}
			invalidate();
			break;
		case MotionEvent.ACTION_UP:
			if (handler != null) {
				handler.sendEmptyMessage(0);
			}
			break;
		}
		return true;
	}
}
