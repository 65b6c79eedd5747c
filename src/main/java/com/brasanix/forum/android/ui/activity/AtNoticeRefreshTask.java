/*
 * Connects the @-mentions screen to NoticePageTask. load fetches one page through the screen's
 * noticeService. The getters and the setter give the task the screen's own list, adapter and
 * current page, so the task updates them in place. The public constructor refreshes, and the
 * protected one lets AtNoticeLoadMoreTask pass false.
 */
package com.brasanix.forum.android.ui.activity;

import com.brasanix.forum.android.ui.activity.adapter.NoticeListAdapter;

import java.util.List;

/**
 * 刷新 @我的 提醒(参数 page, pageSize)
 */
public class AtNoticeRefreshTask extends NoticePageTask {

	private PostsAtNoticeListActivity activity;

	public AtNoticeRefreshTask(PostsAtNoticeListActivity activity) {
		this(activity, true);
	}

	protected AtNoticeRefreshTask(PostsAtNoticeListActivity activity, boolean refresh) {
		super(activity, refresh);
		this.activity = activity;
	}

	/**
	 * The task's own parameters are ignored; only page and pageSize reach getAtNotices.
	 */
	protected List load(Long[] params, int page, int pageSize) {
		return activity.noticeService.getAtNotices(page, pageSize);
	}

	protected List getNotices() {
		return activity.noticeList;
	}

	protected NoticeListAdapter getAdapter() {
		return activity.noticeAdapter;
	}

	protected int getCurrentPage() {
		return activity.currentPage;
	}

	protected void setCurrentPage(int page) {
		activity.currentPage = page;
	}
}
