package com.brasanix.forum.android.ui.activity;

import com.brasanix.forum.android.ui.activity.adapter.NoticeListAdapter;

import java.util.List;

/**
 * 刷新回复我的提醒(参数 userId, page, pageSize)
 */
public class RefreshNoticeTask2 extends NoticePageTask {

	private PostsNoticeListActivity activity;

	public RefreshNoticeTask2(PostsNoticeListActivity activity) {
		this(activity, true);
	}

	protected RefreshNoticeTask2(PostsNoticeListActivity activity, boolean refresh) {
		super(activity, refresh);
		this.activity = activity;
	}

	protected List load(Long[] params, int page, int pageSize) {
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
