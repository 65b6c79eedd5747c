package com.brasanix.forum.android.ui.activity;

/**
 * @我的 提醒的下一页
 */
public class LoadMoreNoticeTask extends RefreshNoticeTask {

	public LoadMoreNoticeTask(PostsAtNoticeListActivity activity) {
		super(activity, false);
	}
}
