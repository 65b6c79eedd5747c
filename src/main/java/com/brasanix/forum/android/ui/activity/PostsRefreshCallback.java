/*
 * Reloads the posts screen by sending the footer pager to the page it already shows, so the reader
 * stays on that page.
 */
package com.brasanix.forum.android.ui.activity;

import com.brasanix.forum.android.ui.delegate.RefreshContentDelegate;

/**
 * 帖子里的操作完成后重新载入当前页
 */
public class PostsRefreshCallback implements RefreshContentDelegate {

	private PostsActivity activity;

	public PostsRefreshCallback(PostsActivity activity) {
		this.activity = activity;
	}

	public void refreshContent() {
		activity.getFooterPagerBar().goToPage(activity.getFooterPagerBar().getCurrentPage());
	}
}
