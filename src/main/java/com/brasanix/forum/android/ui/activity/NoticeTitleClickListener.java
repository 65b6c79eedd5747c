package com.brasanix.forum.android.ui.activity;

import android.view.View;

/**
 * 点标题回到顶部
 */
public class NoticeTitleClickListener implements View.OnClickListener {

	private PostsAtNoticeListActivity activity;

	public NoticeTitleClickListener(PostsAtNoticeListActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.refreshListView.setSelection(0);
	}
}
