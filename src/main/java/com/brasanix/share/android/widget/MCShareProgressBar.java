/*
 * Reuses the ad library's progress bar under the share package; the constructor that takes an
 * AttributeSet is the one layout inflation calls when the bar is declared in XML.
 */
package com.brasanix.share.android.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.brasanix.ad.android.ui.widget.MCProgressBar;

/**
 * 分享和论坛页面的加载进度, 与广告的进度条相同
 */
public class MCShareProgressBar extends MCProgressBar {

	public MCShareProgressBar(Context context) {
		super(context);
	}

	public MCShareProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
