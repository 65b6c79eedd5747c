/*
 * Plays an animated GIF decoded into a Movie. setGifImage decodes the stream and records the start
 * time. onDraw picks the frame from the time elapsed since then and invalidates again, so it keeps
 * redrawing while a movie is set. free drops the movie, which stops both drawing and the redraw
 * loop.
 */
package com.brasanix.forum.android.ui.widget.gifplayer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import java.io.InputStream;

/**
 * 播放 GIF(用 android.graphics.Movie 解码)
 */
public class GifView extends View {

	/** Told once the picture has been decoded (loaded false when it could not be). */
	public interface GifViewListener {
		void onGifLoaded(boolean loaded);
	}

	private Movie movie;
	private long startTime;
	private GifViewListener listener;

	public GifView(Context context) {
		super(context);
	}

	public GifView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setGifImage(InputStream in) {
		movie = Movie.decodeStream(in);
		// Resetting the start time makes each new picture play from its first frame.
		startTime = SystemClock.uptimeMillis();
		requestLayout();
		invalidate();
	}

	public void setGifViewListener(GifViewListener listener) {
		this.listener = listener;
		// The listener is told at once whether a movie is present, so it should be set after
		// setGifImage.
		listener.onGifLoaded(movie != null);
	}

	public void free() {
		movie = null;
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (movie == null) {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		} else {
			// The measure specs are ignored; the view takes the picture's own pixel size.
			setMeasuredDimension(movie.width(), movie.height());
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (movie != null) {
			// A duration of 0, as for a still image, becomes 1 to avoid dividing by zero; with
			// 1000 ms and 2500 ms elapsed, the frame at 500 ms is shown.
			int duration = Math.max(movie.duration(), 1);
			movie.setTime((int) ((SystemClock.uptimeMillis() - startTime) % duration));
			movie.draw(canvas, 0, 0);
			// Invalidating from onDraw asks for the next frame, which keeps the animation running.
			invalidate();
		}
	}
}
