/*
 * Runs a search when Enter is pressed in the search field.
 */
package com.brasanix.forum.android.ui.activity;

import android.view.KeyEvent;
import android.view.View;

/**
 * 搜索框里按回车就搜索
 */
public class SearchEditKeyListener implements View.OnKeyListener {

	private SearchTopicListActivity activity;

	public SearchEditKeyListener(SearchTopicListActivity activity) {
		this.activity = activity;
	}

	public boolean onKey(View v, int keyCode, KeyEvent event) {
		// Other keys return false, so the field still handles them.
		if (keyCode != KeyEvent.KEYCODE_ENTER) {
			return false;
		}
		// Searching happens on key release only, so one press gives one search. Both the down and
		// up Enter events are consumed.
		if (event.getAction() == KeyEvent.ACTION_UP) {
			activity.searchTopic();
		}
		return true;
	}
}
