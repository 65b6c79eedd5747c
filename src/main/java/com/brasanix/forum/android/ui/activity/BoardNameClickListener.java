/*
 * Clicking the board name in the posts screen opens or closes the sort drop-down.
 */
package com.brasanix.forum.android.ui.activity;

import android.view.View;

/**
 * 点标题: 打开或收起排序菜单
 */
public class BoardNameClickListener implements View.OnClickListener {

	private PostsActivity activity;

	public BoardNameClickListener(PostsActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		// Any visibility other than VISIBLE counts as closed, so a GONE or INVISIBLE box is opened
		// and a visible one is closed.
		activity.setDropdownVisible(activity.dropdownSelectBox.getVisibility() != View.VISIBLE);
	}
}
