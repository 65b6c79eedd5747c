/*
 * Widens the search scope by setting boardId to 0, then relabels this button and changes the
 * field's hint.
 */
package com.brasanix.forum.android.ui.activity;

import android.view.View;
import android.widget.Button;

/**
 * 范围按钮: 改成在全部版块里搜
 */
public class SearchKeywordClickListener implements View.OnClickListener {

	private SearchTopicListActivity activity;

	public SearchKeywordClickListener(SearchTopicListActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		// The button is disabled after one use; nothing in this class turns it back on.
		v.setEnabled(false);
		activity.boardId = 0;
		((Button) v).setText(activity.ResourceHelper.getStringId("mc_forum_search_title"));
		activity.searchEdit.setHint(activity.ResourceHelper.getStringId("mc_forum_search_keywords"));
	}
}
