/*
 * Shared paging for notice lists built on FooterListTask: onPreExecute picks the page, load
 * fetches it through the subclass, and show merges it into the subclass's list and adapter.
 * Subclasses supply the fetch and access to the page counter, list and adapter.
 */
package com.brasanix.forum.android.ui.activity;

import com.brasanix.ad.android.ui.activity.delegate.MCAdInitDataDelegate;
import com.brasanix.forum.android.ui.activity.adapter.NoticeListAdapter;

import java.util.List;

/**
 * 载入一页提醒: 刷新取第 1 页并替换列表, 否则取下一页接在后面.
 * 最后一个参数是每页条数.
 */
public abstract class NoticePageTask extends FooterListTask<Long> {

	/**
	 * Page chosen before the background work starts and written back to the activity only in show.
	 */
	private int page;

	protected NoticePageTask(BasePullDownWithFooterListActivity activity, boolean refresh) {
		super(activity, refresh);
	}

	/** Fetches the page (in the background). */
	protected abstract List load(Long[] params, int page, int pageSize);

	protected abstract List getNotices();

	protected abstract NoticeListAdapter getAdapter();

	protected abstract int getCurrentPage();

	protected abstract void setCurrentPage(int page);

	@Override
	protected void onPreExecute() {
		// For example, a refresh always asks for page 1, while a load-more with current page 3
		// asks for page 4.
		page = refresh ? 1 : getCurrentPage() + 1;
		super.onPreExecute();
	}

	protected List load(Long[] params) {
		// The page size comes from the last argument, so callers must pass it last.
		pageSize = params[params.length - 1].intValue();
		return load(params, page, pageSize);
	}

	protected void show(List notices) {
		// The counter is stored before the list changes, so the next load-more counts from this
		// page.
		setCurrentPage(page);
		MCAdInitDataDelegate delegate = (MCAdInitDataDelegate) activity;
		delegate.updateDataOnPostExecute(notices);
		if (refresh) {
			// A refresh replaces the list and resets the footer, while a load-more keeps the
			// existing items and appends.
			getNotices().clear();
			activity.resetFooterState();
		}
		getNotices().addAll(notices);
		attachAdapter(getAdapter());
		getAdapter().notifyDataSetChanged();
		// The ad delegate receives the new items and their page number after the list is updated.
		delegate.getDataDoInBackground(notices, page);
	}
}
