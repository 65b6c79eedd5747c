/*
 * Runs one break at a time. start captures the target into a bitmap, finds its offset from this
 * overlay, builds the crack geometry with split and edge, hides the target and runs a single
 * ValueAnimator over the break time plus the fall time. The animator's update listener stores the
 * elapsed time and flips falling once, and onDraw reads both to pick the phase. When the animator
 * ends the bitmap is dropped, so onDraw draws nothing.
 */
package cn.com.jalrenia.tuotuo.widget.brokenview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;
import android.view.animation.LinearInterpolator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Random;

/**
 * Overlay that breaks a view: it takes a picture of the view and hides it, draws cracks running
 * out from the centre for the break time, then lets the pieces between the cracks fall off the
 * screen for the fall time. The callback hears onStart, onFalling and onFallingEnd.
 */
public class BrokenView extends View {

	boolean enable = true;
	BrokenCallback callback;
	View target;
	Bitmap bitmap;
	Paint paint;
	float left, top, cx, cy;
	int breakDuration, fallDuration;
	float[][] ends; // where each crack meets the edge
	Path[] pieces;
	float[][] pivots;
	float[] drift, spin;
	int elapsed;
	boolean falling;
	ValueAnimator animator;

	public BrokenView(Context context) {
		super(context);
	}

	public void setEnable(boolean enable) {
		this.enable = enable;
	}

	public boolean isEnable() {
		return enable;
	}

	public void setCallback(BrokenCallback callback) {
		this.callback = callback;
	}

	void start(View v, Paint paint, final int breakDuration, int fallDuration, int complexity) {
		// A call while the animator runs, or on a view that has no size yet, is ignored.
		if ((animator != null && animator.isRunning()) || v.getWidth() == 0 || v.getHeight() == 0) {
			return;
		}
		bitmap = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
		v.draw(new Canvas(bitmap));
		int[] a = new int[2];
		int[] b = new int[2];
		v.getLocationInWindow(a);
		getLocationInWindow(b);
		// The difference between the two window positions lets onDraw place the picture exactly
		// where the target sat.
		left = a[0] - b[0];
		top = a[1] - b[1];
		target = v;
		this.paint = paint;
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(Math.max(paint.getStrokeWidth(), 4));
		this.breakDuration = breakDuration;
		this.fallDuration = fallDuration;
		split(v.getWidth(), v.getHeight(), Math.max(complexity, 3));
		v.setVisibility(View.INVISIBLE);
		falling = false;
		elapsed = 0;
		if (callback != null) {
			callback.onStart(v);
		}
		// Animating integers from 0 to the total over that many milliseconds, with a linear
		// interpolator, makes the value the elapsed milliseconds; for example, 700 plus 2000 runs
		// from 0 to 2700.
		animator = ValueAnimator.ofInt(0, breakDuration + fallDuration);
		animator.setDuration(breakDuration + fallDuration);
		animator.setInterpolator(new LinearInterpolator());
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				elapsed = (Integer) animation.getAnimatedValue();
				// The falling flag makes onFalling fire only once, on the first frame at or past
				// the break time.
				if (!falling && elapsed >= breakDuration) {
					falling = true;
					if (callback != null) {
						callback.onFalling(target);
					}
				}
				invalidate();
			}
		});
		animator.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				bitmap = null;
				invalidate();
				if (callback != null) {
					callback.onFallingEnd(target);
				}
			}
		});
		animator.start();
	}

	/**
	 * Cracks at n angles around the centre; each piece is the centre, two neighbouring crack ends
	 * and the corners between them.
	 */
	void split(int w, int h, int n) {
		Random rd = new Random();
		cx = w / 2f;
		cy = h / 2f;
		double base = 2 * Math.PI / n;
		double[] angles = new double[n + 1];
		ends = new float[n + 1][];
		for (int i = 0; i < n; i++) {
			// Each crack sits at a random angle in the first half of its own slice; for example,
			// 12 cracks give 30 degree slices, with crack i between 30i and 30i plus 15 degrees.
			angles[i] = i * base + rd.nextDouble() * base / 2;
			ends[i] = edge(angles[i], w, h);
		}
		angles[n] = angles[0] + 2 * Math.PI;
		ends[n] = ends[0];
		float[][] corners = { { 0, 0 }, { w, 0 }, { w, h }, { 0, h } };
		pieces = new Path[n];
		pivots = new float[n][];
		drift = new float[n];
		spin = new float[n];
		for (int i = 0; i < n; i++) {
			Path p = new Path();
			p.moveTo(cx, cy);
			p.lineTo(ends[i][0], ends[i][1]);
			List<double[]> between = new ArrayList<double[]>();
			for (float[] c : corners) {
				double ca = Math.atan2(c[1] - cy, c[0] - cx);
				// atan2 gives corner angles between minus pi and pi, while crack angles run from 0
				// to past two pi, so each corner is also tried one and two turns later.
				for (double k : new double[] { ca, ca + 2 * Math.PI, ca + 4 * Math.PI }) {
					if (k > angles[i] && k < angles[i + 1]) {
						between.add(new double[] { k, c[0], c[1] });
					}
				}
			}
			// Sorting by angle keeps the corners in order along the edge, so the outline does not
			// cross itself.
			Collections.sort(between, new Comparator<double[]>() {
				@Override
				public int compare(double[] x, double[] y) {
					return Double.compare(x[0], y[0]);
				}
			});
			for (double[] c : between) {
				p.lineTo((float) c[1], (float) c[2]);
			}
			p.lineTo(ends[i + 1][0], ends[i + 1][1]);
			p.close();
			pieces[i] = p;
			double mid = (angles[i] + angles[i + 1]) / 2;
			pivots[i] = new float[] { cx + (float) Math.cos(mid) * w / 4, cy + (float) Math.sin(mid) * h / 4 };
			drift[i] = (float) Math.cos(mid) * Math.max(Utils.screenWidth, w) / 4;
			spin[i] = (rd.nextFloat() - 0.5f) * 240;
		}
	}

	float[] edge(double angle, int w, int h) {
		double dx = Math.cos(angle);
		double dy = Math.sin(angle);
		double t = Double.MAX_VALUE;
		// t is the distance to the first side the ray reaches. For example, at 400 by 200 and 45
		// degrees, the top and bottom limit gives t of about 141, which hits (300, 200).
		if (dx > 0) t = Math.min(t, (w - cx) / dx);
		if (dx < 0) t = Math.min(t, -cx / dx);
		if (dy > 0) t = Math.min(t, (h - cy) / dy);
		if (dy < 0) t = Math.min(t, -cy / dy);
		return new float[] { (float) (cx + t * dx), (float) (cy + t * dy) };
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (bitmap == null) {
			return;
		}
		if (!falling) {
			// Cracks grow from the centre in proportion to time; for example, 350 of 700
			// milliseconds draws each crack at half its length.
			float f = breakDuration == 0 ? 1 : Math.min(1f, elapsed / (float) breakDuration);
			canvas.drawBitmap(bitmap, left, top, null);
			for (int i = 0; i < ends.length - 1; i++) {
				canvas.drawLine(left + cx, top + cy, left + cx + (ends[i][0] - cx) * f,
						top + cy + (ends[i][1] - cy) * f, paint);
			}
			return;
		}
		float f = fallDuration == 0 ? 1 : Math.min(1f, (elapsed - breakDuration) / (float) fallDuration);
		// Squaring the fraction makes the fall speed up. By the end each piece has moved the
		// screen height, or the overlay's height if taller, plus the picture height.
		float fall = f * f * (Math.max(Utils.screenHeight, getHeight()) + bitmap.getHeight());
		for (int i = 0; i < pieces.length; i++) {
			canvas.save();
			canvas.translate(left + drift[i] * f, top + fall);
			canvas.rotate(spin[i] * f, pivots[i][0], pivots[i][1]);
			// Clipping to the piece path draws only its part of the picture, and drawPath then
			// outlines it with the crack paint.
			canvas.clipPath(pieces[i]);
			canvas.drawBitmap(bitmap, 0, 0, null);
			canvas.drawPath(pieces[i], paint);
			canvas.restore();
		}
	}
}
