/*
 * Search button of the header search box, which runs that view's search.
 */
package com.brasanix.forum.android.ui.widget;

import android.view.View;

/**
 * 搜索框的搜索按钮
 */
public class SearchButtonClickListener implements View.OnClickListener {

	private MCHeaderSearchView searchView;

	public SearchButtonClickListener(MCHeaderSearchView searchView) {
		this.searchView = searchView;
	}

	public void onClick(View v) {
		searchView.search();
	}
}
