/*
 * Click on the list footer: when more rows are offered, it switches the footer to loading and asks
 * the list's footer listener for the next page.
 */
package com.brasanix.forum.android.ui.widget;

import android.view.View;

/**
 * 点列表底部的"更多": 显示载入中并载入下一页
 */
public class FooterClickListener implements View.OnClickListener {

	private MCRefreshListView listView;

	public FooterClickListener(MCRefreshListView listView) {
		this.listView = listView;
	}

	public void onClick(View v) {
		// Acts only in the FOOTER_MORE state, so taps while loading or at the end do nothing.
		if (listView.footerState == MCRefreshListView.FOOTER_MORE) {
			// The footer changes state before the callback runs, so the listener sees the loading
			// state already set.
			listView.updateFooterState(MCRefreshListView.FOOTER_LOADING);
			if (listView.footerListener != null) {
				listView.footerListener.onLoadMore();
			}
		}
	}
}
