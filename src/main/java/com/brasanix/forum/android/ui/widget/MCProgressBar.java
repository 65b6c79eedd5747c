/*
 * Loading spinner from the ad SDK, with a stop method that hides it.
 */
package com.brasanix.forum.android.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 加载中的转圈(广告 SDK 的转圈), stop 停下并收起
 */
public class MCProgressBar extends com.brasanix.ad.android.ui.widget.MCProgressBar {

	public MCProgressBar(Context context) {
		super(context);
	}

	public MCProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * stop only hides the spinner through the superclass.
	 */
	public void stop() {
		hide();
	}
}
