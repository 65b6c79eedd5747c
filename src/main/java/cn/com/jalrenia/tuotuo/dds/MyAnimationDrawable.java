package cn.com.jalrenia.tuotuo.dds;

import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;

/**
 * A frame animation made of the frames of another one, that calls onAnimationEnd once all its
 * frames have had their time after start().
 */
public abstract class MyAnimationDrawable extends AnimationDrawable {

	Handler handler = new Handler();

	public MyAnimationDrawable(AnimationDrawable aniDrawable) {
		for (int i = 0; i < aniDrawable.getNumberOfFrames(); i++) {
			addFrame(aniDrawable.getFrame(i), aniDrawable.getDuration(i));
		}
		setOneShot(aniDrawable.isOneShot());
	}

	@Override
	public void start() {
		super.start();
		int total = 0;
		for (int i = 0; i < getNumberOfFrames(); i++) {
			total += getDuration(i);
		}
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				onAnimationEnd();
			}
		}, total);
	}

	abstract void onAnimationEnd();
}
