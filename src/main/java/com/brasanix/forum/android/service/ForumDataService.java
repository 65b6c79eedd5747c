package com.brasanix.forum.android.service;

import com.brasanix.forum.android.model.AccountInfo;
import com.brasanix.forum.android.model.PopNotice;
import com.brasanix.forum.android.model.PrivateMessage;
import com.brasanix.forum.android.model.Topic;

import java.util.List;

/**
 * 论坛数据: 主题、回复、搜索、发帖、提醒、用户资料; 以及本机的提醒开关.
 * 列表出错时只含一项, 带错误码; 只有结果的操作返回错误码, 成功为 null.
 */
public interface ForumDataService {

	int SORT_ALL = 1;
	int SORT_ESSENCE = 2;
	int SORT_HOT = 3;
	int SORT_POST_TIME = 5;

	int ORDER_AUTHOR = 1;
	int ORDER_DESC = 2;
	int ORDER_ASC = 3;

	/** Topics of a board; sortType one of SORT_*. Each topic carries the list's totalNum. */
	List getTopicList(long boardId, int page, int pageSize, int sortType);

	/** Home tabs: kind "trends", "new", "hot" or "surround" (near latitude/longitude). */
	List getHomeTopics(String kind, int page, int pageSize, double latitude, double longitude);

	/** The topic (as the first PostItem on page 1) and its replies; order one of ORDER_*. */
	List getPosts(long boardId, long topicId, int page, int pageSize, int order, long authorId);

	List searchTopics(String keyword, long boardId, int page, int pageSize);

	/** Publishes a topic; pollItems null or empty for a plain topic. */
	String publishTopic(long boardId, String title, String content, List<String> pollItems,
			double latitude, double longitude, String address, List mentions);

	String replyTopic(long boardId, long topicId, String content, double latitude,
			double longitude, String address, List mentions);

	String repostTopic(long boardId, long repostBoardId, Topic topic, String content);

	String vote(long topicId, List<Long> itemIds);

	/** Uploads the file and returns its path on the server, or null. */
	String uploadImage(String filePath);

	List getReplyNotices(long userId, int page, int pageSize);

	List getAtNotices(int page, int pageSize);

	AccountInfo login(String email, String password);

	AccountInfo register(String email, String password);

	/** The account carried in a third-party sign-in's result page. */
	AccountInfo getPlatformUser(long userId, String token);

	void logout();

	AccountInfo getUserInfo(long userId);

	String updateUserInfo(AccountInfo user);

	String updatePassword(String oldPassword, String newPassword);

	List getUserTopics(long userId, int page, int pageSize);

	List getUserReplyTopicList(long userId, int page, int pageSize);

	List getUserRelatedTopicList(long userId, int page, int pageSize);

	List getUserEssenceTopics(long userId, int page, int pageSize);

	List getUserFriends(long userId, int page, int pageSize);

	List getRecommendUsers(int page, int pageSize);

	List getSurroundUsers(double latitude, double longitude, int page, int pageSize);

	/** Unread counts of the signed-in user (private messages, replies, @). */
	PrivateMessage getHeartBeat();

	PopNotice getPopNotice();

	boolean isReplyNotificationOn();

	boolean isReplyNotifyEnabled();

	boolean isMentionNotificationOn();

	boolean isAtNotifyEnabled();

	void setReplyNotificationOn(boolean on);

	void setMentionNotificationOn(boolean on);
}
