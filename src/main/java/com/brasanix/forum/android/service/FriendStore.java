package com.brasanix.forum.android.service;

import java.util.List;

/**
 * 本机存的好友列表(@ 时选人)
 */
public interface FriendStore {

	List getFriends(long userId);

	void saveFriends(long userId, List friends);
}
