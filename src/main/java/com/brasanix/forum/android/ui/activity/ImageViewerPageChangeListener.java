/*
 * Tracks the image viewer's current page in activity.currentItem, which the save and share buttons
 * read.
 */
package com.brasanix.forum.android.ui.activity;

import android.support.v4.view.ViewPager;

/**
 * 翻到一张图: 记下是第几张
 */
public class ImageViewerPageChangeListener implements ViewPager.OnPageChangeListener {

	private ImageViewerFragmentActivity activity;

	public ImageViewerPageChangeListener(ImageViewerFragmentActivity activity, byte unused) {
		this.activity = activity;
	}

	public void onPageSelected(int position) {
		// currentItem is set before updateCurrentItem, so the activity's update sees the new
		// position.
		activity.currentItem = position;
		activity.updateCurrentItem();
	}

	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	public void onPageScrollStateChanged(int state) {
	}
}
