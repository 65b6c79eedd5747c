/*
 * Reloads the search results from page 1 and replaces topicList with a copy of what comes back.
 */
package com.brasanix.forum.android.ui.activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索第 1 页(参数: 每页条数), 替换结果
 */
public class SearchRefreshTask extends FooterListTask<Integer> {

	private SearchTopicListActivity search;

	public SearchRefreshTask(SearchTopicListActivity activity, byte unused) {
		super(activity, true);
		search = activity;
	}

	@Override
	protected void onPreExecute() {
		// The page number is reset before the base class setup runs.
		SearchTopicListActivity.resetPageNumber(search);
		super.onPreExecute();
	}

	protected List load(Integer[] params) {
		pageSize = params[0].intValue();
		return search.presenter.searchTopics(SearchTopicListActivity.keyword, search.boardId, 1,
				pageSize);
	}

	protected void show(List topics) {
		search.topicList = new ArrayList(topics);
		search.adapter.setTopicList(search.topicList);
		// The adapter is attached only on the first successful load. After that, dataLoaded stops
		// later refreshes from attaching it again.
		if (!search.dataLoaded) {
			SearchTopicListActivity.markDataLoaded(search);
			attachAdapter(search.adapter);
		}
		search.updateDataOnPostExecute(topics);
		search.adapter.notifyDataSetChanged();
		// Background work gets the page-1 results.
		search.getDataDoInBackground(topics, 1);
	}
}
