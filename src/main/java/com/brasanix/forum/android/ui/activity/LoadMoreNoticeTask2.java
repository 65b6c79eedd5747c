package com.brasanix.forum.android.ui.activity;

/**
 * 回复我的提醒的下一页
 */
public class LoadMoreNoticeTask2 extends RefreshNoticeTask2 {

	public LoadMoreNoticeTask2(PostsNoticeListActivity activity) {
		super(activity, false);
	}
}
