/*
 * Reply-notice task with refresh set to false, so NoticePageTask fetches the next page and appends
 * it.
 */
package com.brasanix.forum.android.ui.activity;

/**
 * 回复我的提醒的下一页
 */
public class ReplyNoticeLoadMoreTask extends ReplyNoticeRefreshTask {

	public ReplyNoticeLoadMoreTask(PostsNoticeListActivity activity) {
		super(activity, false);
	}
}
