/*
 * Switches the posts to sortType 2, clears the author-only highlight, hides the dropdown, and
 * reloads from page 1 so the new order starts at the top.
 */
package com.brasanix.forum.android.ui.activity;

import android.view.View;

/**
 * 回复倒序(最新的在前)
 */
public class SortByDescListener implements View.OnClickListener {

	private PostsActivity activity;

	public SortByDescListener(PostsActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.sortType = 2;
		activity.postsByUserText.setSelected(false);
		activity.setDropdownVisible(false);
		activity.getFooterPagerBar().goToPage(1);
	}
}
