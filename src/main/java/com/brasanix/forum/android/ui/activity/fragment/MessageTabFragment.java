/*
 * Runs a chat with one user. The host sets user id, nickname and blacklist status, then
 * updateChatRoom shows stored messages and starts a ChatTask that fetches new ones. The send
 * button starts a ChatTask with the typed text. ChatTask reads and writes this class's
 * package-level fields, and showMessages redraws the list, scrolls to its end and tells the
 * receiver the last message id. The heartbeat receiver is registered only while the fragment is
 * resumed.
 */
package com.brasanix.forum.android.ui.activity.fragment;

import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.brasanix.forum.android.model.PrivateMessage;
import com.brasanix.forum.android.service.FriendService;
import com.brasanix.forum.android.service.impl.MessageStore;
import com.brasanix.forum.android.ui.activity.adapter.MessageAdapter;
import com.brasanix.forum.android.ui.activity.receiver.MessageReceiver;

import java.util.ArrayList;
import java.util.List;

/**
 * 和一个用户的私信(聊天): 往来的私信, 输入框和发送; 心跳报有新私信时接到列表后面.
 * 对方在黑名单里(blackUserStatus 1)时不能发.
 */
public class MessageTabFragment extends ForumFragment {

	/** Messages appended since the chat was opened. */
	public static int newMessageCount = 0;

	long chatUserId;
	String chatUserNickname;
	int blackUserStatus;
	FriendService messageStore;
	MessageAdapter adapter;
	ListView messageList;
	EditText messageEdit;
	Button sendButton;
	private TextView titleText;
	private MessageReceiver receiver;

	public void setChatUserId(long chatUserId) {
		this.chatUserId = chatUserId;
	}

	public void setChatUserNickname(String chatUserNickname) {
		this.chatUserNickname = chatUserNickname;
	}

	public void setBlackUserStatus(int blackUserStatus) {
		this.blackUserStatus = blackUserStatus;
	}

	/** Shows the stored messages with the chat user, then fetches new ones. */
	public void updateChatRoom() {
		// Setters can run before the views exist; this call then does nothing, and bindListeners
		// calls it again once the views are built.
		if (rootView == null) {
			return;
		}
		titleText.setText(chatUserNickname);
		sendButton.setEnabled(blackUserStatus != 1);
		showMessages(messageStore.getChatMessages(chatUserId));
		new ChatTask(this, null).execute();
	}

	void showMessages(List messages) {
		adapter.setMessages(new ArrayList(messages));
		adapter.notifyDataSetChanged();
		// Scrolls to the last row; with no rows, the index -1 is clamped to 0.
		messageList.setSelection(Math.max(adapter.getCount() - 1, 0));
		messageStore.updateMessages(messages);
		if (!messages.isEmpty()) {
			// The last message in the list gives the receiver its id; an empty list keeps the
			// previous one.
			receiver.setLastMessageId(((PrivateMessage) messages.get(messages.size() - 1))
					.getMessageId());
		}
	}

	@Override
	protected void initData() {
		messageStore = new MessageStore(hostActivity);
		adapter = new MessageAdapter(hostActivity, new ArrayList());
	}

	@Override
	protected View initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(resourceUtil.getLayoutId("mc_forum_message_chat_fragment"),
				container, false);
		titleText = (TextView) rootView.findViewById(resourceUtil.getViewId("mc_forum_message_title_text"));
		messageList = (ListView) rootView.findViewById(resourceUtil.getViewId("mc_forum_message_list"));
		messageEdit = (EditText) rootView.findViewById(resourceUtil.getViewId("mc_forum_message_edit"));
		sendButton = (Button) rootView.findViewById(resourceUtil.getViewId("mc_forum_message_send_btn"));
		messageList.setAdapter(adapter);
		// Built once with the adapter it appends to; registered in onResume.
		receiver = new MessageReceiver(hostActivity, messageList, null);
		receiver.setMessageAdapter(adapter);
		return rootView;
	}

	@Override
	protected void bindListeners() {
		sendButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				String content = messageEdit.getText().toString().trim();
				// Blank text is ignored; the button stays disabled until ChatTask finishes, so one
				// tap sends once.
				if (content.length() > 0) {
					sendButton.setEnabled(false);
					new ChatTask(MessageTabFragment.this, content).execute();
				}
			}
		});
		updateChatRoom();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Paired with the unregister in onPause, so heartbeat broadcasts reach the chat only while
		// it is in the foreground.
		hostActivity.registerReceiver(receiver, new IntentFilter(hostActivity.getPackageName()
				+ ".forum.service.heart.beat.notify"));
	}

	@Override
	public void onPause() {
		super.onPause();
		hostActivity.unregisterReceiver(receiver);
	}
}
