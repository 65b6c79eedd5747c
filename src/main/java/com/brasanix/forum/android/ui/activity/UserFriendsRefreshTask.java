/*
 * Loads pages of a user's friends. The refresh flag, fixed at construction, chooses between
 * replacing the list with page 1 and appending the next page.
 */
package com.brasanix.forum.android.ui.activity;

import com.brasanix.forum.android.service.impl.ForumDataServiceImpl;

import java.util.List;

/**
 * 好友第 1 页(参数: 每页条数), 替换列表
 */
public class UserFriendsRefreshTask extends FooterListTask<Integer> {

	protected UserFriendsActivity friends;

	public UserFriendsRefreshTask(UserFriendsActivity activity, byte unused) {
		this(activity, true);
	}

	protected UserFriendsRefreshTask(UserFriendsActivity activity, boolean refresh) {
		super(activity, refresh);
		friends = activity;
	}

	@Override
	protected void onPreExecute() {
		// Only a refresh resets the page counter.
		if (refresh) {
			UserFriendsActivity.resetPage(friends);
		}
		super.onPreExecute();
	}

	protected List load(Integer[] params) {
		pageSize = params[0].intValue();
		// Example: with pageNo 2, load-more asks for page 3, while a refresh asks for page 1.
		return new ForumDataServiceImpl(friends).getUserFriends(friends.userId,
				refresh ? 1 : friends.pageNo + 1, pageSize);
	}

	protected void show(List accounts) {
		if (refresh) {
			friends.friends.clear();
		} else {
			// Load-more increments pageNo only after data arrives, and drops accounts already
			// listed.
			friends.pageNo++;
			accounts = UserFriendsActivity.excludeDuplicates(friends, accounts);
		}
		friends.updateDataOnPostExecute(accounts);
		friends.friends.addAll(accounts);
		// The adapter is attached once, on the first load of either kind.
		if (!friends.loaded) {
			UserFriendsActivity.setLoaded(friends);
			attachAdapter(friends.friendsAdapter);
		}
		friends.friendsAdapter.notifyDataSetChanged();
		friends.getDataDoInBackground(accounts, friends.pageNo);
	}
}
