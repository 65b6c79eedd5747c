package com.brasanix.forum.android.ui.activity;

import android.view.View;

/**
 * 返回
 */
public class NoticeBackClickListener2 implements View.OnClickListener {

	private PostsNoticeListActivity activity;

	public NoticeBackClickListener2(PostsNoticeListActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.finish();
	}
}
