/*
 * Runs one send-and-sync round for a MessageTabFragment, reading and writing its package-level
 * fields directly. In the background it sends content when there is some, then fetches new
 * messages. On the UI thread it re-enables the send button unless the user is blacklisted, shows
 * an error or clears the input, and reloads the conversation.
 */
package com.brasanix.forum.android.ui.activity.fragment;

import android.os.AsyncTask;
import android.widget.Toast;

/**
 * 发一条私信(内容为 null 时不发), 再取新私信, 然后显示和这个用户的全部私信
 */
public class ChatTask extends AsyncTask<Void, Void, String> {

	private MessageTabFragment fragment;
	private String content;

	public ChatTask(MessageTabFragment fragment, String content) {
		this.fragment = fragment;
		this.content = content;
	}

	@Override
	protected String doInBackground(Void... params) {
		String error = content == null ? null : fragment.messageStore.sendMessage(
				fragment.chatUserId, content);
		fragment.messageStore.getNewMessages(0);
		return error;
	}

	@Override
	protected void onPostExecute(String errorCode) {
		// The fragment may have been detached while the task ran; its views are then left alone.
		if (fragment.getActivity() == null) {
			return;
		}
		if (content != null) {
			fragment.sendButton.setEnabled(fragment.blackUserStatus != 1);
			if (errorCode != null) {
				Toast.makeText(fragment.hostActivity, fragment.resourceUtil.getErrorMessage(errorCode),
						Toast.LENGTH_SHORT).show();
			} else {
				fragment.messageEdit.setText("");
			}
		}
		fragment.showMessages(fragment.messageStore.getChatMessages(fragment.chatUserId));
	}
}
