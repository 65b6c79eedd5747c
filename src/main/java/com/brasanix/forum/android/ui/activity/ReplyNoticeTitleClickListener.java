/*
 * A tap on the title scrolls refreshListView back to its first row without reloading.
 */
package com.brasanix.forum.android.ui.activity;

import android.view.View;

/**
 * 点标题回到顶部
 */
public class ReplyNoticeTitleClickListener implements View.OnClickListener {

	private PostsNoticeListActivity activity;

	public ReplyNoticeTitleClickListener(PostsNoticeListActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.refreshListView.setSelection(0);
	}
}
