/*
 * Closes the search screen when its back control is clicked.
 */
package com.brasanix.forum.android.ui.activity;

import android.view.View;

/**
 * 返回
 */
public class SearchBackClickListener implements View.OnClickListener {

	private SearchTopicListActivity activity;

	public SearchBackClickListener(SearchTopicListActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.finish();
	}
}
