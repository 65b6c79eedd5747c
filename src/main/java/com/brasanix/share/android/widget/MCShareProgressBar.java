package com.brasanix.share.android.widget;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.util.AttributeSet;
import android.view.View;

/**
 * 网页加载时的转圈; 背景是可动画的图片时播放它
 */
public class MCShareProgressBar extends View {

	public MCShareProgressBar(Context context) {
		super(context);
	}

	public MCShareProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void show() {
		setVisibility(View.VISIBLE);
		if (getBackground() instanceof Animatable) {
			((Animatable) getBackground()).start();
		}
	}
}
