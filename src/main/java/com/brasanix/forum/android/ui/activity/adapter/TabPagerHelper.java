/*
 * Keeps a TabHost and a ViewPager in step. The constructor makes this object the pager's adapter
 * and the listener of both widgets, so a tab change moves the pager and a page selection moves the
 * tab. addTab registers one Fragment class per tab, and a tab's position in the list is its page
 * index, so tabs must be added only through addTab.
 */
package com.brasanix.forum.android.ui.activity.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TabHost;

import java.util.ArrayList;
import java.util.List;

/**
 * 页签和可滑动的页面联动: 点页签翻到那一页, 滑到一页就选中它的页签
 */
public class TabPagerHelper extends FragmentPagerAdapter implements TabHost.OnTabChangeListener,
		ViewPager.OnPageChangeListener {

	private Context context;
	private TabHost tabHost;
	private ViewPager viewPager;
	private List<Class<? extends Fragment>> fragmentClasses = new ArrayList<Class<? extends Fragment>>();

	public TabPagerHelper(FragmentActivity activity, TabHost tabHost, ViewPager viewPager) {
		super(activity.getSupportFragmentManager());
		this.context = activity;
		this.tabHost = tabHost;
		this.viewPager = viewPager;
		tabHost.setOnTabChangedListener(this);
		viewPager.setAdapter(this);
		viewPager.setOnPageChangeListener(this);
	}

	public void addTab(TabHost.TabSpec tabSpec, Class<? extends Fragment> fragmentClass) {
		// the page is the content; the tab only needs an empty view
		tabSpec.setContent(new TabHost.TabContentFactory() {
			public View createTabContent(String tag) {
				View v = new View(context);
				v.setMinimumWidth(0);
				v.setMinimumHeight(0);
				return v;
			}
		});
		// Tab index and page index stay equal only because classes and tabs are appended in the
		// same order.
		fragmentClasses.add(fragmentClass);
		tabHost.addTab(tabSpec);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return fragmentClasses.size();
	}

	@Override
	public Fragment getItem(int position) {
		// Each page is a new instance created by class name with no arguments, through
		// Fragment.instantiate.
		return Fragment.instantiate(context, fragmentClasses.get(position).getName());
	}

	public void onTabChanged(String tabId) {
		viewPager.setCurrentItem(tabHost.getCurrentTab());
	}

	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	public void onPageSelected(int position) {
		tabHost.setCurrentTab(position);
	}

	public void onPageScrollStateChanged(int state) {
	}
}
