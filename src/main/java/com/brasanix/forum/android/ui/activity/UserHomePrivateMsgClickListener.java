/*
 * Opens the chat screen to message the shown user, passing a fragment index, the chat partner and
 * the blacklist state.
 */
package com.brasanix.forum.android.ui.activity;

import android.content.Intent;
import android.view.View;

/**
 * 给他发私信
 */
public class UserHomePrivateMsgClickListener implements View.OnClickListener {

	private UserHomeActivity activity;

	public UserHomePrivateMsgClickListener(UserHomeActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		Intent intent = new Intent(activity, MsgPagerFragmentActivity.class);
		intent.putExtra("msgFragmentID", 1);
		intent.putExtra("chatUserId", activity.userId);
		// The nickname is null before the profile loads; the blacklist state goes as 1 when
		// isBlack, else 0.
		intent.putExtra("chatUserNickname", activity.userInfo == null ? null : activity.userInfo.getNickname());
		intent.putExtra("blackUserStatus", activity.isBlack ? 1 : 0);
		activity.startActivity(intent);
	}
}
