/*
 * Back button of the @-mentions list: closes the screen with finish.
 */
package com.brasanix.forum.android.ui.activity;

import android.view.View;

/**
 * 返回
 */
public class AtNoticeBackClickListener implements View.OnClickListener {

	private PostsAtNoticeListActivity activity;

	public AtNoticeBackClickListener(PostsAtNoticeListActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.finish();
	}
}
