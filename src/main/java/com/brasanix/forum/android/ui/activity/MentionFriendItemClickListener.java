/*
 * Inserts a chosen friend's mention into the post body at the cursor, records the friend to send
 * with the post, and then closes mention mode.
 */
package com.brasanix.forum.android.ui.activity;

import android.view.View;
import android.widget.AdapterView;

import com.brasanix.forum.android.model.AccountInfo;

/**
 * 选一个好友: 正文里插入 "@昵称 "
 */
public class MentionFriendItemClickListener implements AdapterView.OnItemClickListener {

	private BasePublishWithFriendActivity activity;

	public MentionFriendItemClickListener(BasePublishWithFriendActivity activity) {
		this.activity = activity;
	}

	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		AccountInfo friend = (AccountInfo) activity.friendList.get(position);
		// getSelectionStart gives -1 when the text has no selection, and clamping to 0 inserts at
		// the start instead.
		int cursor = Math.max(activity.contentEdit.getSelectionStart(), 0);
		activity.contentEdit.getText().insert(cursor, "@" + friend.getNickName() + " ");
		// PublishTopicTask later sends this list as the post's mentions.
		activity.mentionedFriends.add(friend);
		activity.setMentionMode(false);
	}
}
