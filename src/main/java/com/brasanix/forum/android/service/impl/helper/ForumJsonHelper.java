/*
 * Turns the forum server's JSON replies into model objects, reading fixed short keys with opt
 * getters, so a missing key gives 0 or "". List replies go through parseList. It checks the
 * reply's error code first. It then parses each "list" entry with the parser for the requested
 * kind and passes each one the reply's "baseUrl". On an error a list reply comes back holding only
 * an empty model that carries the code, so a caller can spot an error list by the code on its
 * first item. Topics, replies and notices share parseContent for their text and picture parts.
 * Private messages use the same keys that MessageStore writes on the device.
 */
package com.brasanix.forum.android.service.impl.helper;

import com.brasanix.forum.android.model.AccountInfo;
import com.brasanix.forum.android.model.AppData;
import com.brasanix.forum.android.model.BaseModel;
import com.brasanix.forum.android.model.NoticeItem;
import com.brasanix.forum.android.model.PollModel;
import com.brasanix.forum.android.model.PostImage;
import com.brasanix.forum.android.model.PostInfo;
import com.brasanix.forum.android.model.PrivateMessage;
import com.brasanix.forum.android.model.QuoteModel;
import com.brasanix.forum.android.model.Topic;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 论坛应答的 JSON 转成模型
 */
public class ForumJsonHelper {

	/** A list holding only the given model, carrying the error code. */
	public static List errorList(BaseModel model, String errorCode) {
		// Sets the code on the model passed in, so each call should get a fresh model, as the list
		// parsers below give it.
		model.setErrorCode(errorCode);
		List list = new ArrayList();
		list.add(model);
		return list;
	}

	/** Text parts {"type":0,"text":..}, picture parts {"type":1,"path":..}. */
	public static List<PostImage> parseContent(JSONArray parts, String baseUrl) {
		List<PostImage> list = new ArrayList<PostImage>();
		// A null array gives an empty list.
		for (int i = 0; parts != null && i < parts.length(); i++) {
			JSONObject part = parts.optJSONObject(i);
			PostImage image = new PostImage();
			image.setType(part.optInt("type"));
			// Type 1 takes "path" and every other type takes "text".
			image.setContent(image.getType() == 1 ? part.optString("path") : part.optString("text"));
			image.setBaseUrl(baseUrl);
			list.add(image);
		}
		return list;
	}

	public static Topic parseTopic(JSONObject json, String baseUrl) {
		Topic topic = new Topic();
		topic.setTopicId(json.optLong("tid"));
		topic.setBoardId(json.optLong("bid"));
		topic.setBoardName(json.optString("bname"));
		topic.setUserId(json.optLong("uid"));
		topic.setNickname(json.optString("name"));
		topic.setTitle(json.optString("title"));
		topic.setIcon(json.optString("icon"));
		topic.setPicPath(json.optString("pic"));
		topic.setBaseUrl(baseUrl);
		topic.setCreateDate(json.optLong("create"));
		topic.setLastReplyDate(json.optLong("lastReply"));
		topic.setReplyNum(json.optInt("replies"));
		topic.setHitNum(json.optInt("hits"));
		topic.setEssence(json.optInt("essence"));
		topic.setHot(json.optInt("hot"));
		topic.setTop(json.optInt("top"));
		topic.setContentList(parseContent(json.optJSONArray("content"), baseUrl));
		// The presence of "pollItems" alone marks the topic as a poll.
		JSONArray items = json.optJSONArray("pollItems");
		if (items != null) {
			topic.setPoll(1);
			PollModel poll = new PollModel();
			poll.setVoted(json.optInt("voted") == 1);
			// Votes are summed first so that each item's ratio is its share. Example: votes 3 and
			// 1 give a total of 4 and ratios 0.75 and 0.25. A total of 0 sets every ratio to 0
			// instead of dividing by zero.
			int total = 0;
			for (int i = 0; i < items.length(); i++) {
				total += items.optJSONObject(i).optInt("votes");
			}
			for (int i = 0; i < items.length(); i++) {
				JSONObject item = items.optJSONObject(i);
				QuoteModel quote = new QuoteModel();
				quote.setId(item.optLong("id"));
				quote.setName(item.optString("name"));
				quote.setVoteCount(item.optInt("votes"));
				quote.setRatio(total == 0 ? 0 : (double) quote.getVoteCount() / total);
				poll.getPollItems().add(quote);
			}
			// The poll is attached to the first content part, so a topic with no content gets an
			// empty text part to carry it.
			if (topic.getContentList().isEmpty()) {
				PostImage text = new PostImage();
				text.setContent("");
				topic.getContentList().add(text);
			}
			topic.getContentList().get(0).setPoll(poll);
		}
		return topic;
	}

	/**
	 * Kind codes that tell parseList which parser to use; any other value parses as an app.
	 */
	private static final int TOPIC = 0;
	private static final int USER = 1;
	private static final int NOTICE = 2;
	private static final int APP = 3;

	/**
	 * {"baseUrl":..,"list":[..],"total":n} as models of one kind, or a list holding only errorModel
	 * with the error code.
	 */
	private static List parseList(JSONObject reply, BaseModel errorModel, int kind) {
		String error = ForumRequester.getErrorCode(reply);
		if (error != null) {
			// errorModel is used only on this path; on success it is dropped.
			return errorList(errorModel, error);
		}
		String baseUrl = reply.optString("baseUrl");
		JSONArray array = reply.optJSONArray("list");
		List list = new ArrayList();
		// A reply without "list" gives an empty list, not an error.
		for (int i = 0; array != null && i < array.length(); i++) {
			JSONObject json = array.optJSONObject(i);
			if (kind == TOPIC) {
				Topic topic = parseTopic(json, baseUrl);
				// Example: a reply with total 57 and 10 entries gives 10 topics, each with a total
				// of 57.
				topic.setTotalNum(reply.optInt("total"));
				list.add(topic);
			} else if (kind == USER) {
				list.add(parseUser(json));
			} else if (kind == NOTICE) {
				list.add(parseNotice(json, baseUrl));
			} else {
				list.add(parseApp(json));
			}
		}
		return list;
	}

	/** Every topic carries the list's total, for paging. */
	public static List parseTopicList(JSONObject reply) {
		return parseList(reply, new Topic(), TOPIC);
	}

	public static AccountInfo parseUser(JSONObject json) {
		AccountInfo user = new AccountInfo();
		user.setUserId(json.optLong("uid"));
		user.setNickname(json.optString("name"));
		user.setEmail(json.optString("email"));
		user.setIcon(json.optString("icon"));
		user.setSignature(json.optString("signature"));
		user.setGender(json.optInt("gender"));
		user.setStatus(json.optLong("status"));
		user.setCredits(json.optInt("credits"));
		user.setGoldNum(json.optInt("gold"));
		user.setLevel(json.optInt("level"));
		user.setTopicNum(json.optInt("topics"));
		user.setEssenceNum(json.optInt("essences"));
		user.setReplyNum(json.optInt("replies"));
		user.setRelatePostNum(json.optInt("relates"));
		user.setFavoriteNum(json.optInt("favorites"));
		user.setFriendNum(json.optInt("friends"));
		user.setIsFriend(json.optInt("isFriend"));
		user.setIsBlack(json.optInt("isBlack"));
		return user;
	}

	/** {"user":{..}} or an AccountInfo carrying the error code. */
	public static AccountInfo parseUserReply(JSONObject reply) {
		String error = ForumRequester.getErrorCode(reply);
		// On an error it returns an empty AccountInfo holding the code. On success error is null,
		// so setErrorCode clears the field.
		AccountInfo user = error != null ? new AccountInfo() : parseUser(reply.optJSONObject("user"));
		user.setErrorCode(error);
		return user;
	}

	/**
	 * Entries are parsed with parseUser; on an error the list holds only an empty AccountInfo.
	 */
	public static List parseUserList(JSONObject reply) {
		return parseList(reply, new AccountInfo(), USER);
	}

	/**
	 * A post reply, built from fields much like a topic's, with a floor number instead of the
	 * counters.
	 */
	public static PostInfo parseReply(JSONObject json, String baseUrl) {
		PostInfo reply = new PostInfo();
		reply.setReplyId(json.optLong("rid"));
		reply.setUserId(json.optLong("uid"));
		reply.setNickname(json.optString("name"));
		reply.setIcon(json.optString("icon"));
		reply.setBaseUrl(baseUrl);
		reply.setCreateDate(json.optLong("create"));
		reply.setFloor(json.optInt("floor"));
		reply.setContentList(parseContent(json.optJSONArray("content"), baseUrl));
		return reply;
	}

	/**
	 * Each entry goes through parseNotice with the reply's baseUrl.
	 */
	public static List parseNoticeList(JSONObject reply) {
		return parseList(reply, new NoticeItem(), NOTICE);
	}

	private static NoticeItem parseNotice(JSONObject json, String baseUrl) {
		NoticeItem notice = new NoticeItem();
		notice.setNoticeId(json.optLong("nid"));
		notice.setBoardId(json.optLong("bid"));
		notice.setBoardName(json.optString("bname"));
		notice.setTopicId(json.optLong("tid"));
		notice.setTopicTitle(json.optString("title"));
		notice.setUserId(json.optLong("uid"));
		notice.setNickname(json.optString("name"));
		notice.setIcon(json.optString("icon"));
		notice.setBaseUrl(baseUrl);
		notice.setCreateDate(json.optLong("create"));
		notice.setContentList(parseContent(json.optJSONArray("content"), baseUrl));
		return notice;
	}

	/**
	 * Reads both server replies and MessageStore's saved entries. The "read" flag is not read
	 * here, so callers set it themselves.
	 */
	public static PrivateMessage parseMessage(JSONObject json) {
		PrivateMessage message = new PrivateMessage();
		message.setMessageId(json.optLong("mid"));
		message.setFromUserId(json.optLong("from"));
		message.setFromNickname(json.optString("fromName"));
		message.setFromIcon(json.optString("fromIcon"));
		message.setToUserId(json.optLong("to"));
		message.setContent(json.optString("content"));
		message.setCreateDate(json.optLong("create"));
		return message;
	}

	/**
	 * Apps ignore the reply's baseUrl; parseApp keeps the icon and link URLs exactly as sent.
	 */
	public static List parseAppList(JSONObject reply) {
		return parseList(reply, new AppData(), APP);
	}

	private static AppData parseApp(JSONObject json) {
		AppData app = new AppData();
		app.setAppId(json.optLong("id"));
		app.setName(json.optString("name"));
		app.setIconUrl(json.optString("icon"));
		app.setUrl(json.optString("url"));
		app.setDescription(json.optString("desc"));
		return app;
	}
}
