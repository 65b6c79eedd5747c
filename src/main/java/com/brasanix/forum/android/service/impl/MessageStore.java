/*
 * Keeps the signed-in user's private messages on the device as one JSON array per user id, in the
 * order they were added, and each entry carries a read flag. getNewMessages fetches from the
 * server and appends only ids not yet stored, and sendMessage appends the server's copy of a sent
 * message. updateMessages flips read flags, while the unread, chat and conversation views all
 * filter the same loaded list. Every load and save looks up the current user again, so a different
 * signed-in user gets a different store. Adding or cancelling a friend is a plain server request
 * that returns its error code.
 */
package com.brasanix.forum.android.service.impl;

import android.content.Context;
import android.content.SharedPreferences;

import com.brasanix.forum.android.model.PrivateMessage;
import com.brasanix.forum.android.service.FriendService;
import com.brasanix.forum.android.service.impl.helper.ForumJsonHelper;
import com.brasanix.forum.android.service.impl.helper.ForumRequester;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 私信: 从服务器取新私信存在本机(带已读标记); 发私信; 加/删好友
 */
public class MessageStore implements FriendService {

	private static final String PREFS = "mc_forum_messages";

	protected Context context;

	public MessageStore(Context context) {
		this.context = context.getApplicationContext();
	}

	/**
	 * Read fresh on every call instead of cached, so load and save always use the store of whoever
	 * is signed in at that moment.
	 */
	protected long currentUserId() {
		return new BoardSettingService(context).getUserId();
	}

	private SharedPreferences prefs() {
		return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}

	/** All stored messages of the signed-in user, oldest first. */
	private List<PrivateMessage> load() {
		List<PrivateMessage> list = new ArrayList<PrivateMessage>();
		// An entry without "read" loads as unread, since optBoolean gives false. If the JSON
		// breaks, the messages before the bad entry are kept.
		try {
			JSONArray array = new JSONArray(prefs().getString("u" + currentUserId(), "[]"));
			for (int i = 0; i < array.length(); i++) {
				JSONObject json = array.getJSONObject(i);
				PrivateMessage message = ForumJsonHelper.parseMessage(json);
				message.setRead(json.optBoolean("read"));
				list.add(message);
			}
		} catch (JSONException e) {
		}
		return list;
	}

	/**
	 * Writes the whole list back and replaces what was stored. The keys match those
	 * ForumJsonHelper.parseMessage reads, so load can parse them again, and "read" is added on
	 * top.
	 */
	private void save(List<PrivateMessage> list) {
		JSONArray array = new JSONArray();
		try {
			for (int i = 0; i < list.size(); i++) {
				PrivateMessage m = list.get(i);
				array.put(new JSONObject().put("mid", m.getMessageId()).put("from", m.getFromUserId())
						.put("fromName", m.getFromNickname()).put("fromIcon", m.getFromIcon())
						.put("to", m.getToUserId()).put("content", m.getContent())
						.put("create", m.getCreateDate()).put("read", m.isRead()));
			}
		} catch (JSONException e) {
		}
		prefs().edit().putString("u" + currentUserId(), array.toString()).commit();
	}

	public List getUnreadMessages() {
		List<PrivateMessage> unread = new ArrayList<PrivateMessage>();
		List<PrivateMessage> all = load();
		for (int i = 0; i < all.size(); i++) {
			// Messages sent by the current user never count as unread, whatever their flag says.
			if (!all.get(i).isRead() && all.get(i).getFromUserId() != currentUserId()) {
				unread.add(all.get(i));
			}
		}
		return unread;
	}

	public List getNewMessages(long lastMessageId) {
		org.json.JSONObject reply = ForumRequester.request(context, "message/new.do",
				ForumRequester.params("lastMessageId", lastMessageId));
		String error = ForumRequester.getErrorCode(reply);
		// On a server error it returns null and leaves the store untouched.
		if (error != null) {
			return null;
		}
		List<PrivateMessage> all = load();
		List<PrivateMessage> after = new ArrayList<PrivateMessage>();
		JSONArray array = reply.optJSONArray("list");
		// A reply without "list" gives an empty result, but the store is still saved.
		for (int i = 0; array != null && i < array.length(); i++) {
			PrivateMessage message = ForumJsonHelper.parseMessage(array.optJSONObject(i));
			after.add(message);
			boolean known = false;
			// Looks up each id in the stored list, and since new messages are added to that same
			// list, a duplicate inside one reply is also caught. Example: stored ids 5 and 6,
			// reply ids 6 and 7: only 7 is appended, but the returned list holds 6 and 7.
			for (int j = 0; j < all.size() && !known; j++) {
				known = all.get(j).getMessageId() == message.getMessageId();
			}
			if (!known) {
				all.add(message);
			}
		}
		save(all);
		return after;
	}

	/**
	 * Each element must be a PrivateMessage. Every stored copy with a matching id is marked read,
	 * and ids that are not stored are ignored.
	 */
	public void updateMessages(List messages) {
		List<PrivateMessage> all = load();
		for (int i = 0; i < messages.size(); i++) {
			long id = ((PrivateMessage) messages.get(i)).getMessageId();
			for (int j = 0; j < all.size(); j++) {
				if (all.get(j).getMessageId() == id) {
					all.get(j).setRead(true);
				}
			}
		}
		save(all);
	}

	public List getChatMessages(long chatUserId) {
		List<PrivateMessage> chat = new ArrayList<PrivateMessage>();
		List<PrivateMessage> all = load();
		for (int i = 0; i < all.size(); i++) {
			PrivateMessage m = all.get(i);
			// Keeps messages in either direction with that user, in stored order, oldest first.
			if (m.getFromUserId() == chatUserId || m.getToUserId() == chatUserId) {
				chat.add(m);
			}
		}
		return chat;
	}

	public List getConversations() {
		long me = currentUserId();
		HashMap<Long, PrivateMessage> last = new HashMap<Long, PrivateMessage>();
		List<PrivateMessage> order = new ArrayList<PrivateMessage>();
		List<PrivateMessage> all = load();
		// Walks from newest to oldest, so the first message seen for each other party is its
		// latest. Example: stored A→me, me→B, A→me(2) gives [A→me(2), me→B].
		for (int i = all.size() - 1; i >= 0; i--) {
			PrivateMessage m = all.get(i);
			// The other party is the recipient when the current user sent the message, and the
			// sender otherwise.
			Long other = Long.valueOf(m.getFromUserId() == me ? m.getToUserId() : m.getFromUserId());
			if (!last.containsKey(other)) {
				last.put(other, m);
				order.add(m);
			}
		}
		return order;
	}

	public String sendMessage(long toUserId, String content) {
		JSONObject reply = ForumRequester.request(context, "message/send.do",
				ForumRequester.params("toUserId", toUserId, "content", content));
		String error = ForumRequester.getErrorCode(reply);
		// Stores the message only when the request succeeded and the reply holds the message
		// object. The return value is the error code, null on success.
		if (error == null && reply.optJSONObject("message") != null) {
			List<PrivateMessage> all = load();
			PrivateMessage sent = ForumJsonHelper.parseMessage(reply.optJSONObject("message"));
			sent.setRead(true);
			all.add(sent);
			save(all);
		}
		return error;
	}

	/**
	 * Returns the server's error code, or null on success; nothing is stored on the device.
	 */
	public String addFriend(long userId) {
		return ForumRequester.getErrorCode(ForumRequester.request(context, "friend/add.do",
				ForumRequester.params("userId", userId)));
	}

	public String cancelFriend(long userId) {
		return ForumRequester.getErrorCode(ForumRequester.request(context, "friend/cancel.do",
				ForumRequester.params("userId", userId)));
	}
}
