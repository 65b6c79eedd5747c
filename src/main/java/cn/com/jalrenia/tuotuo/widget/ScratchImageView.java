/*
 * Keeps an ARGB bitmap the size of the view as the cover, drawn over the image in onDraw.
 * onSizeChanged makes the bitmap and paints the cover onto it. Touch strokes erase lines from it
 * with a CLEAR paint, and on lift or cancel checkRevealed samples its alpha to measure how much is
 * gone. Once the revealed flag is set, it stops further erasing and keeps a later resize from
 * painting the cover back.
 */
package cn.com.jalrenia.tuotuo.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * Scratch card: shows the image under a cover that the finger wipes away. Once more than
 * REVEAL_SHARE of the cover is gone the rest goes too and the listener hears onRevealed. Each
 * touch is also handed on to the handler (what 1 down, 2 move, 3 up, obj a copy of the event).
 */
public class ScratchImageView extends ImageView {

	static final float REVEAL_SHARE = 0.5f;
	static final int SAMPLES = 40; // the cover is checked at SAMPLES x SAMPLES points

	public interface IRevealListener {
		void onRevealed(ScratchImageView iv);

		void onRevealPercentChangedListener(ScratchImageView siv, float percent);
	}

	BitmapDrawable cover;
	Bitmap scratchBitmap;
	Canvas scratchCanvas;
	Paint erasePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	float lastX, lastY;
	boolean revealed;
	Handler handler;
	IRevealListener revealListener;

	public ScratchImageView(Context context, BitmapDrawable cover, BitmapDrawable image) {
		super(context);
		this.cover = cover;
		setImageDrawable(image);
		setScaleType(ScaleType.FIT_XY);
		erasePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
		erasePaint.setStyle(Paint.Style.STROKE);
		erasePaint.setStrokeCap(Paint.Cap.ROUND);
		erasePaint.setStrokeJoin(Paint.Join.ROUND);
	}

	public void setHandler(Handler handler) {
		this.handler = handler;
	}

	public void setRevealListener(IRevealListener revealListener) {
		this.revealListener = revealListener;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// A zero size happens before layout, and Bitmap.createBitmap rejects zero dimensions, so
		// the old bitmap is kept.
		if (w == 0 || h == 0) {
			return;
		}
		scratchBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		scratchCanvas = new Canvas(scratchBitmap);
		// After the reveal the new bitmap stays fully transparent, so a resize does not bring the
		// cover back.
		if (revealed) {
			return;
		}
		if (cover != null) {
			cover.setBounds(0, 0, w, h);
			cover.draw(scratchCanvas);
		} else {
			scratchBitmap.eraseColor(Color.GRAY);
		}
		// Brush width scales with the longer side; for example, 600 by 400 gives a 50 pixel
		// stroke.
		erasePaint.setStrokeWidth(Math.max(w, h) / 12f);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (scratchBitmap != null) {
			canvas.drawBitmap(scratchBitmap, 0, 0, null);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float x = event.getX();
		float y = event.getY();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// A zero-length line with round caps erases a dot where the finger lands.
			scratch(x, y, x, y);
			send(1, event);
			break;
		case MotionEvent.ACTION_MOVE:
			scratch(lastX, lastY, x, y);
			send(2, event);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			send(3, event);
			checkRevealed();
			break;
		// Other actions return early, so lastX and lastY keep the previous point.
		default:
			return true;
		}
		lastX = x;
		lastY = y;
		return true;
	}

	void scratch(float fromX, float fromY, float toX, float toY) {
		if (scratchCanvas != null && !revealed) {
			scratchCanvas.drawLine(fromX, fromY, toX, toY, erasePaint);
			invalidate();
		}
	}

	void send(int what, MotionEvent event) {
		if (handler != null) {
			// The message carries a copy from MotionEvent.obtain, because the framework recycles
			// the original event after this call.
			handler.sendMessage(handler.obtainMessage(what, MotionEvent.obtain(event)));
		}
	}

	void checkRevealed() {
		if (scratchBitmap == null || revealed) {
			return;
		}
		int clear = 0;
		for (int i = 0; i < SAMPLES; i++) {
			for (int j = 0; j < SAMPLES; j++) {
				// Samples sit at cell centres, so they stay inside the bitmap; for example, a
				// width of 400 gives x at 5, 15, ..., 395.
				int px = (int) ((i + 0.5f) * scratchBitmap.getWidth() / SAMPLES);
				int py = (int) ((j + 0.5f) * scratchBitmap.getHeight() / SAMPLES);
				// Only pixels whose alpha the CLEAR paint brought to zero count; partly erased
				// edges do not.
				if (Color.alpha(scratchBitmap.getPixel(px, py)) == 0) {
					clear++;
				}
			}
		}
		float percent = clear / (float) (SAMPLES * SAMPLES);
		if (revealListener != null) {
			revealListener.onRevealPercentChangedListener(this, percent);
		}
		// With 1600 samples, more than 800 must be clear, so 801 is the first count that reveals.
		if (percent > REVEAL_SHARE) {
			revealed = true;
			scratchBitmap.eraseColor(Color.TRANSPARENT);
			invalidate();
			if (revealListener != null) {
				revealListener.onRevealed(this);
			}
		}
	}
}
