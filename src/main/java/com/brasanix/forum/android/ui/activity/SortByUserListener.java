/*
 * Switches the posts to sortType 1 and marks postsByUserText selected. It then hides the dropdown
 * and reloads from page 1.
 */
package com.brasanix.forum.android.ui.activity;

import android.view.View;

/**
 * 只看楼主
 */
public class SortByUserListener implements View.OnClickListener {

	private PostsActivity activity;

	public SortByUserListener(PostsActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.sortType = 1;
		activity.postsByUserText.setSelected(true);
		activity.setDropdownVisible(false);
		activity.getFooterPagerBar().goToPage(1);
	}
}
