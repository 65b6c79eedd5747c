/*
 * Binds private messages to rows of sender nickname, formatted creation time and content text. The
 * list is held by reference, and setMessages only swaps it, so the caller must call
 * notifyDataSetChanged for the list view to redraw.
 */
package com.brasanix.forum.android.ui.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brasanix.forum.android.model.PrivateMessage;
import com.brasanix.forum.android.util.ResourceUtil;
import com.brasanix.forum.android.util.TimeUtil;

import java.util.List;

/**
 * 私信列表: 谁、什么时候、说了什么
 */
public class MessageAdapter extends BaseAdapter {

	private Context context;
	private List messages;
	private ResourceUtil resource;

	public MessageAdapter(Context context, List messages) {
		this.context = context;
		this.messages = messages;
		this.resource = ResourceUtil.getInstance(context);
	}

	/**
	 * Returns the held list itself, so changes made through it show here at the next redraw.
	 */
	public List getMessages() {
		return messages;
	}

	public void setMessages(List messages) {
		this.messages = messages;
	}

	public int getCount() {
		return messages.size();
	}

	public Object getItem(int position) {
		return messages.get(position);
	}

	/**
	 * Row ids are message ids, so they stay stable when the list is reordered.
	 */
	public long getItemId(int position) {
		return ((PrivateMessage) messages.get(position)).getMessageId();
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled convertView is reused as it is. Every text view is overwritten below, so
		// nothing from the previous message remains.
		View view = convertView != null ? convertView : LayoutInflater.from(context).inflate(
				resource.getLayoutId("mc_forum_message_item"), parent, false);
		PrivateMessage message = (PrivateMessage) messages.get(position);
		((TextView) view.findViewById(resource.getViewId("mc_forum_message_name_text")))
				.setText(message.getFromNickname());
		((TextView) view.findViewById(resource.getViewId("mc_forum_message_time_text")))
				.setText(TimeUtil.formatTime(message.getCreateDate()));
		((TextView) view.findViewById(resource.getViewId("mc_forum_message_content_text")))
				.setText(message.getContent());
		return view;
	}
}
