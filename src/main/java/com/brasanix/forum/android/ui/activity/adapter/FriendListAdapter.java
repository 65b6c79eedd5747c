/*
 * Shows mentionable friends, one nickname per row, using the row layout and text binding of
 * SimpleTextAdapter.
 */
package com.brasanix.forum.android.ui.activity.adapter;

import android.content.Context;

import com.brasanix.forum.android.model.AccountInfo;

import java.util.List;

/**
 * 可 @ 的好友
 */
public class FriendListAdapter extends SimpleTextAdapter {

	public FriendListAdapter(Context context, List<AccountInfo> friends) {
		super(context, friends, "mc_forum_mention_friend_item", "mc_forum_mention_friend_name_text");
	}

	/**
	 * Items must be AccountInfo, or the cast throws ClassCastException.
	 */
	protected String getText(Object item) {
		return ((AccountInfo) item).getNickName();
	}
}
