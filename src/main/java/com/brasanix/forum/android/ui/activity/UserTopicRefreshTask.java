/*
 * Loads a user's topic list by page and shows it. With refresh set, it resets paging, fetches page
 * 1 and replaces the rows. Otherwise it fetches pageNo + 1, drops rows already shown and appends
 * the rest.
 */
package com.brasanix.forum.android.ui.activity;

import java.util.List;

/**
 * 用户的主题列表第 1 页(参数: 每页条数), 替换列表
 */
public class UserTopicRefreshTask extends FooterListTask<Integer> {

	protected UserGenericTopicActivity topics;

	public UserTopicRefreshTask(UserGenericTopicActivity activity, byte unused) {
		this(activity, true);
	}

	protected UserTopicRefreshTask(UserGenericTopicActivity activity, boolean refresh) {
		super(activity, refresh);
		topics = activity;
	}

	@Override
	protected void onPreExecute() {
		if (refresh) {
			UserGenericTopicActivity.resetPage(topics);
		}
		super.onPreExecute();
	}

	protected List load(Integer[] params) {
		pageSize = params[0].intValue();
		// Example: with pageNo 2, a load-more asks for page 3, and show() then moves pageNo to 3.
		return topics.loadTopics(refresh ? 1 : topics.pageNo + 1, pageSize);
	}

	protected void show(List rows) {
		if (refresh) {
			topics.topics.clear();
		} else {
			topics.pageNo++;
			rows = UserGenericTopicActivity.excludeDuplicates(rows, topics.topics);
		}
		topics.updateDataOnPostExecute(rows);
		topics.topics.addAll(rows);
		// The adapter is attached only on the first successful show.
		if (!topics.loaded) {
			UserGenericTopicActivity.setLoaded(topics);
			attachAdapter(topics.topicAdapter);
		}
		topics.topicAdapter.notifyDataSetChanged();
		topics.getDataDoInBackground(rows, topics.pageNo);
	}
}
