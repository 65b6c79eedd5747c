/*
 * Runs a search with the current input through searchTopic(), the same call the Enter key makes.
 */
package com.brasanix.forum.android.ui.activity;

import android.view.View;

/**
 * 搜索
 */
public class SearchButtonClickListener implements View.OnClickListener {

	private SearchTopicListActivity activity;

	public SearchButtonClickListener(SearchTopicListActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.searchTopic();
	}
}
