/*
 * Lists conversations from the message store. refresh shows what is stored at once, then fetches
 * new messages in the background and shows the list again, so stored data appears without waiting
 * for the fetch. Tapping a row opens the chat screen with the other user of that conversation.
 */
package com.brasanix.forum.android.ui.activity.fragment;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.brasanix.forum.android.model.PrivateMessage;
import com.brasanix.forum.android.service.FriendService;
import com.brasanix.forum.android.service.impl.BoardSettingService;
import com.brasanix.forum.android.service.impl.MessageStore;
import com.brasanix.forum.android.ui.activity.MsgPagerFragmentActivity;
import com.brasanix.forum.android.ui.activity.adapter.MessageAdapter;

import java.util.ArrayList;

/**
 * 私信列表(每个用户最后一条); 点一条和他聊天
 */
public class MessageListFragment extends ForumFragment implements RefreshableFragment {

	private FriendService messageStore;
	private MessageAdapter adapter;
	private ListView listView;

	@Override
	protected void initData() {
		messageStore = new MessageStore(hostActivity);
		adapter = new MessageAdapter(hostActivity, new ArrayList());
	}

	@Override
	protected View initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(resourceUtil.getLayoutId("mc_forum_message_list_fragment"),
				container, false);
		listView = (ListView) rootView.findViewById(resourceUtil.getViewId("mc_forum_message_list"));
		listView.setAdapter(adapter);
		return rootView;
	}

	@Override
	protected void bindListeners() {
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				PrivateMessage last = (PrivateMessage) adapter.getItem(position);
				long me = new BoardSettingService(hostActivity).getUserId();
				// The other user is the recipient when the signed-in user sent the last message,
				// else the sender; e.g. with me = 5 and a last message from 5 to 9, the chat opens
				// with user 9.
				boolean mine = last.getFromUserId() == me;
				// the open message screen gets this as a new intent and turns to the chat page
				Intent intent = new Intent(hostActivity, MsgPagerFragmentActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				intent.putExtra("msgFragmentID", 1);
				intent.putExtra("chatUserId", mine ? last.getToUserId() : last.getFromUserId());
				// A nickname is only known from the message when the other user sent it; otherwise
				// null goes out.
				intent.putExtra("chatUserNickname", mine ? null : last.getFromNickname());
				startActivity(intent);
			}
		});
		// The list loads as soon as listeners are bound.
		refresh();
	}

	/** Shows the stored conversations, then again after fetching new messages. */
	public void refresh() {
		adapter.setMessages(messageStore.getConversations());
		adapter.notifyDataSetChanged();
		new AsyncTask<Void, Void, Void>() {
			// Only the fetch runs in the background; both adapter updates run on the UI thread.
			protected Void doInBackground(Void... params) {
				messageStore.getNewMessages(0);
				return null;
			}

			protected void onPostExecute(Void result) {
				adapter.setMessages(messageStore.getConversations());
				adapter.notifyDataSetChanged();
			}
		}.execute();
	}
}
