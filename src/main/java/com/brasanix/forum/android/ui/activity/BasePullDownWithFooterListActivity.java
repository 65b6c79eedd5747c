/*
 * Adds a footer to the pull-down list for page-by-page loading. initListView treats the list as an
 * MCRefreshListView, registers this activity as the footer listener and attaches
 * FooterScrollListener for scrolling. The footer has three states. Loading disables pulling so a
 * refresh cannot start during a page load, and the has-more and no-more states enable it again.
 */
package com.brasanix.forum.android.ui.activity;

import android.widget.AbsListView;

import com.brasanix.forum.android.ui.widget.MCPullDownView.UpdateHandle;
import com.brasanix.forum.android.ui.widget.MCRefreshListView;
import com.brasanix.forum.android.ui.widget.MCRefreshListView.onFooterListener;

import java.util.List;

public abstract class BasePullDownWithFooterListActivity extends BasePullDownListActivity 
	implements UpdateHandle, onFooterListener{
	
	protected MCRefreshListView refreshListView;
	protected int pageSize = 20;
	
	/**
	 * Built during field initialisation with this activity, and attached to the list in
	 * initListView.
	 */
	protected AbsListView.OnScrollListener scrollListener = new FooterScrollListener(this);

	/**
	 * Returns null unless a subclass overrides it.
	 */
	protected List loadPage(int list, int pageIndex){
		
		return null;
	}

	/**
	 * Also re-enables pulling. Does nothing before initListView has set both views.
	 */
	public final void setFooterContent(int resId) {
		if (pullDownView != null && refreshListView != null) {
			refreshListView.setFooterContent(resId);
			pullDownView.setEnable(true);
		}
	}

	@Override
	protected final void initListView() {
		super.initListView();
		// The layout's list view must be an MCRefreshListView, or this cast throws
		// ClassCastException.
		refreshListView = (MCRefreshListView) listView;
		refreshListView.setOnFooterListener(this);
		listView.setOnScrollListener(scrollListener);
	}
	
	protected final void addFooter() {
		if(refreshListView != null)
			refreshListView.addFooterView();
	}
	
	protected final void showFooter(){
		if(refreshListView != null)
			refreshListView.setFooterVisible();
	}

	public final void showFooterLoading() {
		if (pullDownView != null && refreshListView != null) {
			refreshListView.updateFooterState(12);
			pullDownView.setEnable(false);
		}
	}

	public final void showFooterNoMore() {
		if (pullDownView != null && refreshListView != null) {
			refreshListView.updateFooterState(13);
			pullDownView.setEnable(true);
		}
	}

	/**
	 * Back to the state after a refresh: more rows can be loaded.
	 */
	protected void resetFooterState() {
		showFooterHasMore();
	}

	public final void showFooterHasMore() {
		if (pullDownView != null && refreshListView != null) {
			refreshListView.updateFooterState(11);
			pullDownView.setEnable(true);
		}
	}
	
	
}
