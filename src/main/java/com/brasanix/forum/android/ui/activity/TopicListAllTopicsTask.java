/*
 * Loads one page of a board's topics with the sort constant given at construction; the subclasses
 * differ only in that constant. execute() takes the board id and the page as Numbers. The result
 * replaces the list and updates the pager.
 */
package com.brasanix.forum.android.ui.activity;

import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

import com.brasanix.forum.android.model.Topic;
import com.brasanix.forum.android.service.ForumDataService;

import java.util.List;

/**
 * 载入版块的一页主题(参数 boardId, page), 全部主题; 其他排序的任务只换排序
 */
public class TopicListAllTopicsTask extends AsyncTask<Object, Void, List> {

	private TopicListActivity activity;
	private int sortType;
	private int page;

	public TopicListAllTopicsTask(TopicListActivity activity, byte unused) {
		this(activity, ForumDataService.SORT_ALL);
	}

	protected TopicListAllTopicsTask(TopicListActivity activity, int sortType) {
		this.activity = activity;
		this.sortType = sortType;
	}

	@Override
	protected void onPreExecute() {
		activity.initDataOnPreExecute();
	}

	@Override
	protected List doInBackground(Object... params) {
		// The page is kept for onPostExecute; params[0] is the board id.
		page = ((Number) params[1]).intValue();
		return activity.topicService.getTopicList(((Number) params[0]).longValue(), page,
				activity.pageSize, sortType);
	}

	@Override
	protected void onPostExecute(List topics) {
		activity.finishUpdate();
		// An error arrives as the first Topic carrying an error code. In that case a toast shows
		// and the current list stays as it was.
		if (!topics.isEmpty() && ((Topic) topics.get(0)).getErrorCode() != null) {
			Toast.makeText(activity, activity.ResourceHelper.getErrorMessage(
					((Topic) topics.get(0)).getErrorCode()), Toast.LENGTH_SHORT).show();
			return;
		}
		// Old topics are cleared only after a good result, so each page replaces the list rather
		// than adding to it.
		TopicListActivity.clearTopics(activity);
		activity.updateDataOnPostExecute(topics);
		activity.topics.addAll(topics);
		activity.topicAdapter.notifyDataSetChanged();
		// The total count comes from the first topic; an empty page gives 0.
		int total = topics.isEmpty() ? 0 : ((Topic) topics.get(0)).getTotalNum();
		activity.footerPagerBar.updatePagerInfo(total, activity.pageSize);
		activity.footerPagerBar.getView().setVisibility(View.VISIBLE);
		activity.headerSearchView.setVisibility(View.VISIBLE);
		activity.getDataDoInBackground(topics, page);
	}
}
