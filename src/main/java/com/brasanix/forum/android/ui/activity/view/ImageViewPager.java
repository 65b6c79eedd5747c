/*
 * ViewPager for browsing pictures. It swallows the IllegalArgumentException that the superclass
 * can throw while intercepting multi-touch events.
 */
package com.brasanix.forum.android.ui.activity.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 看图用的翻页: 多指缩放时 ViewPager 会因指针序号出错抛异常, 这里接住不让它崩
 */
public class ImageViewPager extends ViewPager {

	public ImageViewPager(Context context) {
		super(context);
	}

	public ImageViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		try {
			return super.onInterceptTouchEvent(ev);
		} catch (IllegalArgumentException e) {
			return false;
		}
	}
}
