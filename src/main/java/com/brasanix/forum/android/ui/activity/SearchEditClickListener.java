/*
 * Selects all the text in the search field on click, so typing replaces the old keyword.
 */
package com.brasanix.forum.android.ui.activity;

import android.view.View;

/**
 * 点搜索框: 全选, 便于重输
 */
public class SearchEditClickListener implements View.OnClickListener {

	private SearchTopicListActivity activity;

	public SearchEditClickListener(SearchTopicListActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.searchEdit.selectAll();
	}
}
