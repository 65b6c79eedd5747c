/*
 * Lets image pages reach the viewer activity's pager and top bar.
 */
package com.brasanix.forum.android.ui.activity.fragment;

import android.support.v4.view.ViewPager;

/**
 * 看图界面给图片页用的接口
 */
public interface ImageViewerDelegate {

	ViewPager getViewPager();

	void toggleTopBar();

	void updateCurrentItem();
}
