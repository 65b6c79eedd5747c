/*
 * Binds NoticePageTask to the reply-notice screen. It fetches through
 * noticeService.getReplyNotices and uses the activity's noticeList, noticeAdapter and currentPage.
 * The public constructor refreshes, and subclasses pass false to load more.
 */
package com.brasanix.forum.android.ui.activity;

import com.brasanix.forum.android.ui.activity.adapter.NoticeListAdapter;

import java.util.List;

/**
 * 刷新回复我的提醒(参数 userId, page, pageSize)
 */
public class ReplyNoticeRefreshTask extends NoticePageTask {

	private PostsNoticeListActivity activity;

	public ReplyNoticeRefreshTask(PostsNoticeListActivity activity) {
		this(activity, true);
	}

	protected ReplyNoticeRefreshTask(PostsNoticeListActivity activity, boolean refresh) {
		super(activity, refresh);
		this.activity = activity;
	}

	protected List load(Long[] params, int page, int pageSize) {
		// params[0] is the user id; NoticePageTask has already read the page size from the last
		// argument.
		return activity.noticeService.getReplyNotices(params[0].longValue(), page, pageSize);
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
