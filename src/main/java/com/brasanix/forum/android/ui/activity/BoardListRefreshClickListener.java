/*
 * The "refresh" button under the board list: it reloads the data through the activity.
 */
package com.brasanix.forum.android.ui.activity;

import android.view.View;

/**
 * 板块列表底部的"刷新": 重新载入
 */
public class BoardListRefreshClickListener implements View.OnClickListener {

	private BoardListActivity activity;

	public BoardListRefreshClickListener(BoardListActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.reloadData();
	}
}
