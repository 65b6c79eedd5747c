/*
 * Loads one page of a topic and fills the posts screen with it. The arguments are boardId, topicId
 * and the page number. The page is stored during the background load and stamped on each item.
 * After the list is replaced, the footer pager is updated and the activity is handed the items and
 * the page.
 */
package com.brasanix.forum.android.ui.activity;

import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

import com.brasanix.forum.android.model.PostItem;
import com.brasanix.forum.android.service.ForumDataService;

import java.util.List;

/**
 * 载入帖子的一页(参数 boardId, topicId, page); 第 1 页以主题开头.
 * 默认正序, 选了"只看楼主"时只有楼主的回复.
 */
public class LoadPostsPageTask extends AsyncTask<Long, Void, List> {

	/**
	 * Rows per request, also passed to the pager bar as the page size.
	 */
	public static final int PAGE_SIZE = 20;

	protected PostsActivity activity;
	/**
	 * Written in doInBackground and read in onPostExecute. AsyncTask runs these in that order.
	 */
	private int page;

	public LoadPostsPageTask(PostsActivity activity) {
		this.activity = activity;
	}

	/** one of ForumDataService.ORDER_* */
	protected int getOrder() {
		// ORDER_AUTHOR while the "author only" text is selected, otherwise ORDER_ASC. The asc and
		// desc subclasses return a fixed order.
		return activity.postsByUserText.isSelected() ? ForumDataService.ORDER_AUTHOR
				: ForumDataService.ORDER_ASC;
	}

	@Override
	protected void onPreExecute() {
		activity.initDataOnPreExecute();
	}

	@Override
	protected List doInBackground(Long... params) {
		// Arguments are Long, so the page number is narrowed to int. For example, 3L gives page 3.
		page = params[2].intValue();
		return activity.dataService.getPosts(params[0].longValue(), params[1].longValue(), page,
				PAGE_SIZE, getOrder(), activity.userId);
	}

	@Override
	protected void onPostExecute(List items) {
		// Called before the error check, so the pull-down state ends on both success and failure.
		activity.finishUpdate();
		if (!items.isEmpty() && ((PostItem) items.get(0)).getErrorCode() != null) {
			Toast.makeText(activity, activity.ResourceHelper.getErrorMessage(
					((PostItem) items.get(0)).getErrorCode()), Toast.LENGTH_SHORT).show();
			return;
		}
		// Each item keeps the page it came from.
		for (int i = 0; i < items.size(); i++) {
			((PostItem) items.get(i)).setPage(page);
		}
		PostsActivity.collectIconUrls(activity, items);
		// Icons and users are collected from the new items before the shown list is replaced.
		activity.pendingItems = PostsActivity.collectUsers(items);
		activity.posts.clear();
		activity.posts.addAll(items);
		activity.postsAdapter.notifyDataSetChanged();
		// The total comes from the first item. An empty page gives 0.
		int total = items.isEmpty() ? 0 : ((PostItem) items.get(0)).getTotalNum();
		activity.getFooterPagerBar().updatePagerInfo(total, PAGE_SIZE);
		activity.getFooterPagerBar().getView().setVisibility(View.VISIBLE);
		// Runs last, after the list, the adapter and the pager have the new page.
		activity.getDataDoInBackground(items, page);
	}
}
