/*
 * Back button handler that finishes the reply-notice screen.
 */
package com.brasanix.forum.android.ui.activity;

import android.view.View;

/**
 * 返回
 */
public class ReplyNoticeBackClickListener implements View.OnClickListener {

	private PostsNoticeListActivity activity;

	public ReplyNoticeBackClickListener(PostsNoticeListActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.finish();
	}
}
