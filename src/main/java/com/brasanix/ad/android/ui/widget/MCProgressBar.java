/*
 * View that serves as a loading indicator: show and hide switch its visibility and start or stop
 * its background when that background is an Animatable.
 */
package com.brasanix.ad.android.ui.widget;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.util.AttributeSet;
import android.view.View;

/**
 * 加载大图时显示的进度; 背景是可动画的图片时播放它
 */
public class MCProgressBar extends View {

	public MCProgressBar(Context context) {
		super(context);
	}

	public MCProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void show() {
		setVisibility(View.VISIBLE);
		// Only an Animatable background gets started; with any other background, show just makes
		// the view visible.
		if (getBackground() instanceof Animatable) {
			((Animatable) getBackground()).start();
		}
	}

	public void hide() {
		// The animation is stopped before the view goes GONE, and GONE also releases its layout
		// space.
		if (getBackground() instanceof Animatable) {
			((Animatable) getBackground()).stop();
		}
		setVisibility(View.GONE);
	}
}
