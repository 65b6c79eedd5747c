/*
 * Base for paged list tabs. Subclasses supply the adapter and load. onRefresh asks for page 1 and
 * onLoadMore for the page after the last one loaded, each through a ListTabLoadTask that fills
 * rows, records the page and notifies the adapter. The first page loads as soon as listeners are
 * bound.
 */
package com.brasanix.forum.android.ui.activity.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.brasanix.forum.android.model.LocationInfo;
import com.brasanix.forum.android.service.impl.BoardSettingService;
import com.brasanix.forum.android.service.impl.LocationDao;
import com.brasanix.forum.android.ui.widget.MCPullDownView;
import com.brasanix.forum.android.ui.widget.MCRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 页签里的列表(主题或用户): 下拉刷新, 底部"更多"载入下一页
 */
public abstract class ListTabFragment extends ForumFragment implements
		MCPullDownView.UpdateHandle, MCRefreshListView.onFooterListener {

	/**
	 * Rows per request; a shorter page marks the end of the list.
	 */
	public static final int PAGE_SIZE = 20;

	MCPullDownView pullDownView;
	MCRefreshListView listView;
	/**
	 * The adapter wraps this same list, so the load task changes what it shows by mutating the
	 * list in place.
	 */
	List rows = new ArrayList();
	BaseAdapter adapter;
	/**
	 * Last page loaded, 0 before any; onLoadMore asks for page + 1.
	 */
	int page = 0;

	protected abstract BaseAdapter createAdapter(List rows);

	/** Fetches a page in the background. */
	protected abstract List load(int page, int pageSize);

	@Override
	protected void initData() {
		adapter = createAdapter(rows);
	}

	@Override
	protected View initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(resourceUtil.getLayoutId("mc_forum_list_tab_fragment"),
				container, false);
		pullDownView = (MCPullDownView) rootView.findViewById(resourceUtil.getViewId("mc_forum_pd_list"));
		listView = (MCRefreshListView) rootView.findViewById(resourceUtil.getViewId("mc_forum_lv"));
		listView.addFooterView();
		listView.setAdapter(adapter);
		return rootView;
	}

	@Override
	protected void bindListeners() {
		pullDownView.setUpdateHandle(this);
		listView.setOnFooterListener(this);
		pullDownView.update();
		onRefresh();
	}

	/** The stored location of the signed-in user, or null. */
	protected LocationInfo getLocation() {
		return new LocationDao(hostActivity).getLocation(new BoardSettingService(hostActivity)
				.getUserId());
	}

	public void onRefresh() {
		new ListTabLoadTask(this, 1).execute();
	}

	public void onLoadMore() {
		new ListTabLoadTask(this, page + 1).execute();
	}
}
