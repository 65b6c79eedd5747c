/*
 * Friends loader with refresh set to false, so it loads pageNo + 1 and appends only new entries.
 */
package com.brasanix.forum.android.ui.activity;

/**
 * 好友的下一页(参数: 每页条数), 去掉已显示的再接在后面
 */
public class UserFriendsLoadMoreTask extends UserFriendsRefreshTask {

	public UserFriendsLoadMoreTask(UserFriendsActivity activity, byte unused) {
		super(activity, false);
	}
}
