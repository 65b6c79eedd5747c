/*
 * Switches the posts to sortType 3, clears the author-only highlight, hides the dropdown, and
 * reloads from page 1 so the new order starts at the top.
 */
package com.brasanix.forum.android.ui.activity;

import android.view.View;

/**
 * 回复正序(最早的在前)
 */
public class SortByAscListener implements View.OnClickListener {

	private PostsActivity activity;

	public SortByAscListener(PostsActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.sortType = 3;
		activity.postsByUserText.setSelected(false);
		activity.setDropdownVisible(false);
		activity.getFooterPagerBar().goToPage(1);
	}
}
