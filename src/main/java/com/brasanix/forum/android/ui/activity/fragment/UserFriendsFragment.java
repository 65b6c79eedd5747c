/*
 * Users tab listing the friends of the logged-in account, one page per load.
 */
package com.brasanix.forum.android.ui.activity.fragment;

import com.brasanix.forum.android.service.impl.BoardSettingService;
import com.brasanix.forum.android.service.impl.ForumDataServiceImpl;

import java.util.List;

/**
 * 用户页签: 我的好友
 */
public class UserFriendsFragment extends UserTabFragment {

	protected List load(int page, int pageSize) {
		// The user id is read from BoardSettingService on every load, so it reflects whoever is
		// logged in at that time.
		return new ForumDataServiceImpl(hostActivity).getUserFriends(new BoardSettingService(
				hostActivity).getUserId(), page, pageSize);
	}
}
