/*
 * Reloads the page the pager already shows by calling goToPage with its current page, without
 * changing sortType.
 */
package com.brasanix.forum.android.ui.activity;

import com.brasanix.forum.android.ui.delegate.RefreshContentDelegate;

/**
 * 重新载入当前页
 */
public class TopicListRefreshDelegate implements RefreshContentDelegate {

	private TopicListActivity activity;

	public TopicListRefreshDelegate(TopicListActivity activity) {
		this.activity = activity;
	}

	public void refreshContent() {
		activity.footerPagerBar.goToPage(activity.footerPagerBar.getCurrentPage());
	}
}
