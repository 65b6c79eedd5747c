/*
 * Loads the friends stored for the account in the background, then refills the mention list on the
 * UI thread.
 */
package com.brasanix.forum.android.ui.activity;

import android.os.AsyncTask;
import android.view.View;

import java.util.List;

/**
 * 载入可 @ 的好友(本机存的好友列表)
 */
public class FriendListTask extends AsyncTask<Boolean, Void, List> {

	private BasePublishWithFriendActivity activity;

	public FriendListTask(BasePublishWithFriendActivity activity, byte unused) {
		this.activity = activity;
	}

	@Override
	protected List doInBackground(Boolean... params) {
		// Runs off the UI thread. The result goes to onPostExecute.
		return activity.friendService.getFriends(activity.accountId);
	}

	@Override
	protected void onPostExecute(List friends) {
		// The list is cleared and refilled, so the same list object keeps its identity.
		activity.friendList.clear();
		activity.friendList.addAll(friends);
		// Set after the list is filled, so when the flag is true the list holds the loaded
		// friends.
		activity.friendsLoaded = true;
		activity.friendAdapter.notifyDataSetChanged();
		// The "no friends" text shows only when the loaded list is empty.
		activity.noMentionText.setVisibility(friends.isEmpty() ? View.VISIBLE : View.GONE);
	}
}
