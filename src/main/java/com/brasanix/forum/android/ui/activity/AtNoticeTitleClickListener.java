/*
 * Tapping the title of the @-mentions screen jumps its list back to the first row with
 * setSelection(0).
 */
package com.brasanix.forum.android.ui.activity;

import android.view.View;

/**
 * 点标题回到顶部
 */
public class AtNoticeTitleClickListener implements View.OnClickListener {

	private PostsAtNoticeListActivity activity;

	public AtNoticeTitleClickListener(PostsAtNoticeListActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.refreshListView.setSelection(0);
	}
}
