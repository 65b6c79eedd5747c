/*
 * Handles a click on a topic's poll option or favorite button. It disables the clicked view, sends
 * either a vote for itemId or a favorite request for the topic on a background AsyncTask, and then
 * shows a toast with the result on the UI thread. A null result means success, and any other
 * string is treated as an error code and turned into a message. After a successful vote inside
 * PostsActivity, the page content is refreshed.
 */
package com.brasanix.forum.android.ui.activity.adapter;

import android.content.Context;
import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

import com.brasanix.forum.android.model.Topic;
import com.brasanix.forum.android.service.impl.FavoriteServiceImpl;
import com.brasanix.forum.android.service.impl.ForumDataServiceImpl;
import com.brasanix.forum.android.ui.activity.PostsActivity;
import com.brasanix.forum.android.util.ResourceUtil;

import java.util.Collections;

/**
 * 帖子里的操作: 投票(投给一个选项, 投完重新载入本页)或收藏主题
 */
public class PostsActionClickListener implements View.OnClickListener {

	public static final int VOTE = 1;
	public static final int FAVORITE = 2;

	private Context context;
	private int action;
	private Topic topic;
	private long itemId;

	public PostsActionClickListener(Context context, int action, Topic topic, long itemId) {
		this.context = context;
		this.action = action;
		this.topic = topic;
		this.itemId = itemId;
	}

	public void onClick(final View v) {
		// Disabling first stops repeat taps while the request runs. Only a failure enables the
		// view again, so the button stays disabled after a success.
		v.setEnabled(false);
		new AsyncTask<Void, Void, String>() {
			protected String doInBackground(Void... params) {
				return action == VOTE ? new ForumDataServiceImpl(context).vote(topic.getTopicId(),
						Collections.singletonList(Long.valueOf(itemId)))
						: new FavoriteServiceImpl(context).addFavorite(topic.getTopicId());
			}

			protected void onPostExecute(String errorCode) {
				ResourceUtil resource = ResourceUtil.getInstance(context);
				Toast.makeText(context, errorCode != null ? resource.getErrorMessage(errorCode)
						: resource.getString(action == VOTE ? "mc_forum_poll_succ"
								: "mc_forum_favorite_succ"), Toast.LENGTH_SHORT).show();
				if (errorCode != null) {
					v.setEnabled(true);
				}
				if (errorCode == null && action == VOTE && context instanceof PostsActivity) {
					((PostsActivity) context).getRefreshDelegate().refreshContent();
				}
			}
		}.execute();
	}
}
