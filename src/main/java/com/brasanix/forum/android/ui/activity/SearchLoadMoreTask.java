/*
 * Appends the next search page. The load asks for pageNumber + 1, and show() increments
 * pageNumber, drops topics already listed, then appends the rest.
 */
package com.brasanix.forum.android.ui.activity;

import java.util.List;

/**
 * 搜索结果的下一页(参数: 每页条数), 去掉已显示的再接在后面
 */
public class SearchLoadMoreTask extends FooterListTask<Integer> {

	private SearchTopicListActivity search;

	public SearchLoadMoreTask(SearchTopicListActivity activity, byte unused) {
		super(activity, false);
		search = activity;
	}

	protected List load(Integer[] params) {
		// The page size comes from the first execute() argument.
		pageSize = params[0].intValue();
		return search.presenter.searchTopics(SearchTopicListActivity.keyword, search.boardId,
				search.pageNumber + 1, pageSize);
	}

	protected void show(List topics) {
		search.pageNumber++;
		// Removes results already in topicList, so a topic is never listed twice.
		List added = SearchTopicListActivity.filterTopics(topics, search.topicList);
		search.updateDataOnPostExecute(added);
		search.topicList.addAll(added);
		search.adapter.notifyDataSetChanged();
		// Gets the full fetched list, not the filtered one, together with the new page number.
		search.getDataDoInBackground(topics, search.pageNumber);
	}
}
