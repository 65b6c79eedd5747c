/*
 * Loads the next page automatically once the last row is on screen and the footer offers "more".
 */
package com.brasanix.forum.android.ui.activity;

import android.widget.AbsListView;

import com.brasanix.forum.android.ui.widget.MCRefreshListView;

/**
 * 滚到最后一行且底部显示"更多"时, 自动载入下一页
 */
public class FooterScrollListener implements AbsListView.OnScrollListener {

	private BasePullDownWithFooterListActivity activity;

	public FooterScrollListener(BasePullDownWithFooterListActivity activity) {
		this.activity = activity;
	}

	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
			int totalItemCount) {
		// Example: first visible 15, 5 visible, 20 in total gives 20 >= 20, which means the end is
		// reached. An empty list (total 0) never triggers a load.
		if (totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount
				&& activity.refreshListView != null
				&& activity.refreshListView.getFooterState() == MCRefreshListView.FOOTER_MORE) {
			// The footer is set to loading before onLoadMore starts the request. Later scroll
			// events load again only while the footer state is still FOOTER_MORE.
			activity.showFooterLoading();
			activity.onLoadMore();
		}
	}

	/**
	 * Only scroll positions matter here, not scroll state changes.
	 */
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}
}
