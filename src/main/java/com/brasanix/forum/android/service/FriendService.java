package com.brasanix.forum.android.service;

import java.util.List;

/**
 * 私信和好友关系
 */
public interface FriendService {

	/** Stored messages not read yet. */
	List getUnreadMessages();

	/** Fetches the messages after lastMessageId from the server, stores the unknown ones, returns all. */
	List getNewMessages(long lastMessageId);

	/** Marks these messages as read. */
	void updateMessages(List messages);

	/** Stored messages exchanged with this user, oldest first. */
	List getChatMessages(long chatUserId);

	/** The last message of each conversation, newest first. */
	List getConversations();

	String sendMessage(long toUserId, String content);

	String addFriend(long userId);

	String cancelFriend(long userId);
}
