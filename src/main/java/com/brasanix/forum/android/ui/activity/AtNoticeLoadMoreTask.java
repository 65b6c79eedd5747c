/*
 * The same loading as AtNoticeRefreshTask, but it passes refresh false to the shared page task
 * instead of true.
 */
package com.brasanix.forum.android.ui.activity;

/**
 * @我的 提醒的下一页
 */
public class AtNoticeLoadMoreTask extends AtNoticeRefreshTask {

	public AtNoticeLoadMoreTask(PostsAtNoticeListActivity activity) {
		super(activity, false);
	}
}
