/*
 * Supplies one ImageDetailFragment per ImageItem to a ViewPager, creating each fragment on demand
 * and letting FragmentStatePagerAdapter save and discard the off-screen ones.
 */
package com.brasanix.forum.android.ui.activity.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.brasanix.forum.android.model.ImageItem;
import com.brasanix.forum.android.ui.activity.fragment.ImageDetailFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 看图的各页, 每张图一页
 */
public class ImageViewerPagerAdapter extends FragmentStatePagerAdapter {

	private List imageList = new ArrayList();

	public ImageViewerPagerAdapter(FragmentManager fragmentManager) {
		super(fragmentManager);
	}

	public void setImageList(List imageList) {
		// Null becomes an empty list, so getCount returns 0 instead of throwing.
		// notifyDataSetChanged then makes the pager query the count again.
		this.imageList = imageList == null ? new ArrayList() : imageList;
		notifyDataSetChanged();
	}

	@Override
	public Fragment getItem(int position) {
		return ImageDetailFragment.newInstance((ImageItem) imageList.get(position));
	}

	@Override
	public int getCount() {
		return imageList.size();
	}
}
