/*
 * Clicking the title scrolls the board list back to its first row.
 */
package com.brasanix.forum.android.ui.activity;

import android.view.View;

/**
 * 点标题回到列表顶部
 */
public class BoardListTitleClickListener implements View.OnClickListener {

	private BoardListActivity activity;

	public BoardListTitleClickListener(BoardListActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		// Position 0 is the first row of the expandable list.
		activity.boardListView.setSelection(0);
	}
}
