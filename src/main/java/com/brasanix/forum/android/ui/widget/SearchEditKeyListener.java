/*
 * Enter key in the search box starts a search.
 */
package com.brasanix.forum.android.ui.widget;

import android.view.KeyEvent;
import android.view.View;

/**
 * 搜索框里按回车就搜索
 */
public class SearchEditKeyListener implements View.OnKeyListener {

	private MCHeaderSearchView searchView;

	public SearchEditKeyListener(MCHeaderSearchView searchView) {
		this.searchView = searchView;
	}

	public boolean onKey(View v, int keyCode, KeyEvent event) {
		if (keyCode != KeyEvent.KEYCODE_ENTER) {
			return false;
		}
		// Enter is consumed on both down and up, but search runs only on up, so one press gives
		// one search.
		if (event.getAction() == KeyEvent.ACTION_UP) {
			searchView.search();
		}
		return true;
	}
}
