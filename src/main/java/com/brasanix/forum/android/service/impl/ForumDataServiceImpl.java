package com.brasanix.forum.android.service.impl;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.brasanix.forum.android.model.AccountInfo;
import com.brasanix.forum.android.model.PopNotice;
import com.brasanix.forum.android.model.PostItem;
import com.brasanix.forum.android.model.PrivateMessage;
import com.brasanix.forum.android.model.Topic;
import com.brasanix.forum.android.service.ForumDataService;
import com.brasanix.forum.android.service.impl.helper.ForumJsonHelper;
import com.brasanix.forum.android.service.impl.helper.ForumRequester;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * 论坛数据, 经 HTTP/JSON 向论坛服务器取; 提醒开关存在本机
 */
public class ForumDataServiceImpl implements ForumDataService {

	private static final String PREFS = "mc_forum_setting";

	private Context context;

	public ForumDataServiceImpl(Context context) {
		this.context = context.getApplicationContext();
	}

	private JSONObject request(String path, HashMap params) {
		return ForumRequester.request(context, path, params);
	}

	private static String sortName(int sortType) {
		switch (sortType) {
		case SORT_ESSENCE:
			return "essence";
		case SORT_HOT:
			return "hot";
		case SORT_POST_TIME:
			return "time";
		default:
			return "all";
		}
	}

	public List getTopicList(long boardId, int page, int pageSize, int sortType) {
		return ForumJsonHelper.parseTopicList(request("topic/list.do", ForumRequester.params(
				"boardId", boardId, "page", page, "pageSize", pageSize, "sort", sortName(sortType))));
	}

	public List getHomeTopics(String kind, int page, int pageSize, double latitude, double longitude) {
		return ForumJsonHelper.parseTopicList(request("topic/home.do", ForumRequester.params(
				"kind", kind, "page", page, "pageSize", pageSize, "latitude", latitude,
				"longitude", longitude)));
	}

	public List getPosts(long boardId, long topicId, int page, int pageSize, int order, long authorId) {
		JSONObject reply = request("topic/posts.do", ForumRequester.params("boardId", boardId,
				"topicId", topicId, "page", page, "pageSize", pageSize, "order",
				order == ORDER_DESC ? "desc" : "asc", "authorId", order == ORDER_AUTHOR ? authorId : 0));
		String error = ForumRequester.getErrorCode(reply);
		if (error != null) {
			return ForumJsonHelper.errorList(new PostItem(), error);
		}
		String baseUrl = reply.optString("baseUrl");
		int total = reply.optInt("total");
		List list = new ArrayList();
		if (reply.optJSONObject("topic") != null) {
			PostItem item = new PostItem();
			item.setType(1);
			item.setTopic(ForumJsonHelper.parseTopic(reply.optJSONObject("topic"), baseUrl));
			item.setTotalNum(total);
			list.add(item);
		}
		JSONArray replies = reply.optJSONArray("list");
		for (int i = 0; replies != null && i < replies.length(); i++) {
			PostItem item = new PostItem();
			item.setType(0);
			item.setReply(ForumJsonHelper.parseReply(replies.optJSONObject(i), baseUrl));
			item.setTotalNum(total);
			list.add(item);
		}
		return list;
	}

	public List searchTopics(String keyword, long boardId, int page, int pageSize) {
		return ForumJsonHelper.parseTopicList(request("topic/search.do", ForumRequester.params(
				"keyword", keyword, "boardId", boardId, "page", page, "pageSize", pageSize)));
	}

	/** "3,5" for the user ids of the mentioned accounts */
	private static String mentionIds(List mentions) {
		StringBuilder ids = new StringBuilder();
		for (Iterator it = mentions == null ? null : mentions.iterator(); it != null && it.hasNext();) {
			long id = ((AccountInfo) it.next()).getUserId();
			if (id > 0) {
				ids.append(ids.length() == 0 ? "" : ",").append(id);
			}
		}
		return ids.toString();
	}

	public String publishTopic(long boardId, String title, String content, List<String> pollItems,
			double latitude, double longitude, String address, List mentions) {
		JSONArray poll = new JSONArray();
		for (int i = 0; pollItems != null && i < pollItems.size(); i++) {
			poll.put(pollItems.get(i));
		}
		return ForumRequester.getErrorCode(request("topic/publish.do", ForumRequester.params(
				"boardId", boardId, "title", title, "content", content, "poll", poll.toString(),
				"latitude", latitude, "longitude", longitude, "address", address == null ? "" : address,
				"mentions", mentionIds(mentions))));
	}

	public String replyTopic(long boardId, long topicId, String content, double latitude,
			double longitude, String address, List mentions) {
		return ForumRequester.getErrorCode(request("topic/reply.do", ForumRequester.params(
				"boardId", boardId, "topicId", topicId, "content", content, "latitude", latitude,
				"longitude", longitude, "address", address == null ? "" : address,
				"mentions", mentionIds(mentions))));
	}

	public String repostTopic(long boardId, long repostBoardId, Topic topic, String content) {
		return ForumRequester.getErrorCode(request("topic/repost.do", ForumRequester.params(
				"boardId", boardId, "repostBoardId", repostBoardId, "topicId", topic.getTopicId(),
				"content", content)));
	}

	public String vote(long topicId, List<Long> itemIds) {
		StringBuilder ids = new StringBuilder();
		for (int i = 0; i < itemIds.size(); i++) {
			ids.append(i == 0 ? "" : ",").append(itemIds.get(i));
		}
		return ForumRequester.getErrorCode(request("topic/vote.do", ForumRequester.params(
				"topicId", topicId, "items", ids)));
	}

	public String uploadImage(String filePath) {
		File file = new File(filePath);
		byte[] data = new byte[(int) file.length()];
		try {
			FileInputStream in = new FileInputStream(file);
			try {
				int read = 0;
				while (read < data.length) {
					int n = in.read(data, read, data.length - read);
					if (n < 0) {
						break;
					}
					read += n;
				}
			} finally {
				in.close();
			}
		} catch (IOException e) {
			return null;
		}
		JSONObject reply = request("upload.do", ForumRequester.params("file",
				Base64.encodeToString(data, Base64.NO_WRAP)));
		return ForumRequester.getErrorCode(reply) == null ? reply.optString("path") : null;
	}

	public List getReplyNotices(long userId, int page, int pageSize) {
		return ForumJsonHelper.parseNoticeList(request("notice/reply.do", ForumRequester.params(
				"userId", userId, "page", page, "pageSize", pageSize)));
	}

	public List getAtNotices(int page, int pageSize) {
		return ForumJsonHelper.parseNoticeList(request("notice/at.do", ForumRequester.params(
				"page", page, "pageSize", pageSize)));
	}

	/** On success the account is stored as signed in (with its password) together with the token. */
	private AccountInfo signIn(JSONObject reply, String password, String token) {
		AccountInfo user = ForumJsonHelper.parseUserReply(reply);
		if (user.getErrorCode() == null) {
			user.setPassword(password);
			new BoardSettingService(context).saveLogin(user, token);
		}
		return user;
	}

	public AccountInfo login(String email, String password) {
		JSONObject reply = request("user/login.do", ForumRequester.params("email", email,
				"password", password));
		return signIn(reply, password, reply.optString("userToken"));
	}

	public AccountInfo register(String email, String password) {
		JSONObject reply = request("user/register.do", ForumRequester.params("email", email,
				"password", password));
		return signIn(reply, password, reply.optString("userToken"));
	}

	public AccountInfo getPlatformUser(long userId, String token) {
		// the token comes with the result page, not from the stored session
		return signIn(ForumRequester.request(null, "user/info.do", ForumRequester.params(
				"userId", userId, "token", token)), "", token);
	}

	public void logout() {
		request("user/logout.do", new HashMap());
		new BoardSettingService(context).logout();
	}

	public AccountInfo getUserInfo(long userId) {
		return ForumJsonHelper.parseUserReply(request("user/info.do", ForumRequester.params(
				"userId", userId)));
	}

	public String updateUserInfo(AccountInfo user) {
		String error = ForumRequester.getErrorCode(request("user/update.do", ForumRequester.params(
				"nickname", user.getNickname(), "gender", user.getGender(),
				"icon", user.getIcon() == null ? "" : user.getIcon(),
				"signature", user.getSignature() == null ? "" : user.getSignature())));
		if (error == null) {
			new BoardSettingService(context).updateCurrentUser(user);
		}
		return error;
	}

	public String updatePassword(String oldPassword, String newPassword) {
		return ForumRequester.getErrorCode(request("user/password.do", ForumRequester.params(
				"oldPassword", oldPassword, "newPassword", newPassword)));
	}

	private List userTopics(String kind, long userId, int page, int pageSize) {
		return ForumJsonHelper.parseTopicList(request("topic/user.do", ForumRequester.params(
				"kind", kind, "userId", userId, "page", page, "pageSize", pageSize)));
	}

	public List getUserTopics(long userId, int page, int pageSize) {
		return userTopics("topic", userId, page, pageSize);
	}

	public List getUserReplyTopicList(long userId, int page, int pageSize) {
		return userTopics("reply", userId, page, pageSize);
	}

	public List getUserRelatedTopicList(long userId, int page, int pageSize) {
		return userTopics("related", userId, page, pageSize);
	}

	public List getUserEssenceTopics(long userId, int page, int pageSize) {
		return userTopics("essence", userId, page, pageSize);
	}

	public List getUserFriends(long userId, int page, int pageSize) {
		return ForumJsonHelper.parseUserList(request("user/friends.do", ForumRequester.params(
				"userId", userId, "page", page, "pageSize", pageSize)));
	}

	public List getRecommendUsers(int page, int pageSize) {
		return ForumJsonHelper.parseUserList(request("user/recommend.do", ForumRequester.params(
				"page", page, "pageSize", pageSize)));
	}

	public List getSurroundUsers(double latitude, double longitude, int page, int pageSize) {
		return ForumJsonHelper.parseUserList(request("user/surround.do", ForumRequester.params(
				"latitude", latitude, "longitude", longitude, "page", page, "pageSize", pageSize)));
	}

	public PrivateMessage getHeartBeat() {
		JSONObject reply = request("heartbeat.do", new HashMap());
		PrivateMessage counts = new PrivateMessage();
		counts.setErrorCode(ForumRequester.getErrorCode(reply));
		counts.setPrivateMsgCount(reply.optInt("msg"));
		counts.setReplyMsgCount(reply.optInt("reply"));
		counts.setAtReplyMsgCount(reply.optInt("at"));
		return counts;
	}

	public PopNotice getPopNotice() {
		JSONObject reply = request("popnotice.do", new HashMap());
		PopNotice notice = new PopNotice();
		notice.setErrorCode(ForumRequester.getErrorCode(reply));
		notice.setNoticeId(reply.optLong("id"));
		notice.setContent(reply.optString("content"));
		notice.setUrl(reply.optString("url"));
		notice.setType(reply.optInt("type"));
		notice.setVersionCode(reply.optInt("versionCode"));
		return notice;
	}

	private SharedPreferences settings() {
		return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}

	public boolean isReplyNotificationOn() {
		return settings().getBoolean("replyNotification", true);
	}

	public boolean isReplyNotifyEnabled() {
		return isReplyNotificationOn();
	}

	public boolean isMentionNotificationOn() {
		return settings().getBoolean("mentionNotification", true);
	}

	public boolean isAtNotifyEnabled() {
		return isMentionNotificationOn();
	}

	public void setReplyNotificationOn(boolean on) {
		settings().edit().putBoolean("replyNotification", on).commit();
	}

	public void setMentionNotificationOn(boolean on) {
		settings().edit().putBoolean("mentionNotification", on).commit();
	}
}
