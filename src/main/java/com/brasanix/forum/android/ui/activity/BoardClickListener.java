/*
 * Opens the board list screen from any screen built on BaseFragmentActivity when the navigation
 * item is clicked.
 */
package com.brasanix.forum.android.ui.activity;

import android.content.Intent;
import android.view.View;

/**
 * 导航栏: 板块列表
 */
public class BoardClickListener implements View.OnClickListener {

	private BaseFragmentActivity activity;

	public BoardClickListener(BaseFragmentActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.startActivity(new Intent(activity, BoardListActivity.class));
	}
}
