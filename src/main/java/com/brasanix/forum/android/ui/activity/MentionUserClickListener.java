/*
 * Opens the friend picker by hiding the bottom panel, entering mention mode and then showing the
 * friend tab, in that order.
 */
package com.brasanix.forum.android.ui.activity;

import android.view.View;

/**
 * @ 按钮: 打开好友列表
 */
public class MentionUserClickListener implements View.OnClickListener {

	private BasePublishWithFriendActivity activity;

	public MentionUserClickListener(BasePublishWithFriendActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.setMode(activity.modeHidden);
		activity.setMentionMode(true);
		activity.showFriendTab();
	}
}
