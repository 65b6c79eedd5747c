/*
 * Back button on the board list: it closes the screen.
 */
package com.brasanix.forum.android.ui.activity;

import android.view.View;

/**
 * 返回
 */
public class BoardListBackClickListener implements View.OnClickListener {

	private BoardListActivity activity;

	public BoardListBackClickListener(BoardListActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.finish();
	}
}
