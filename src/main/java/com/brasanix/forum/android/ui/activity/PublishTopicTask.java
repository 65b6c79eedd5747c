/*
 * Sends a reply, a repost or a new topic in the background, choosing by the screen's class. First
 * each image marker in the body is uploaded and its local path swapped for the server path; a
 * failed upload ends the task with UPLOAD_FAIL. onPostExecute treats null as success and clears
 * sending in every case.
 */
package com.brasanix.forum.android.ui.activity;

import android.os.AsyncTask;
import android.widget.Toast;

import com.brasanix.forum.android.service.ForumDataService;
import com.brasanix.forum.android.service.impl.ForumDataServiceImpl;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 发主题、投票、回复或转帖. 正文里插的图片(标记 ßá本机路径ß)先上传, 换成服务器上的路径.
 * 成功就关掉发帖界面, 出错提示错误并可再发.
 */
public class PublishTopicTask extends AsyncTask<String, Void, String> {

	/**
	 * Shared error code, also returned by ProfileSaveTask, and shown through getErrorMessage like
	 * server codes.
	 */
	public static final String UPLOAD_FAIL = "upload_fail";

	/**
	 * Group 1 is the text between the marker's opening part and its closing character, and it
	 * cannot contain that closing character.
	 */
	private static final Pattern IMAGE = Pattern.compile("\u00df\u00e1([^\u00df]*)\u00df");

	private BasePublishTopicActivity activity;

	public PublishTopicTask(BasePublishTopicActivity activity) {
		this.activity = activity;
	}

	@Override
	protected String doInBackground(String... params) {
		ForumDataService service = new ForumDataServiceImpl(activity);
		StringBuffer content = new StringBuffer();
		Matcher matcher = IMAGE.matcher(params[0]);
		// Uploads go one at a time in body order. If one fails, the earlier uploads are not undone
		// and nothing is sent.
		while (matcher.find()) {
			String path = service.uploadImage(matcher.group(1));
			if (path == null) {
				return UPLOAD_FAIL;
			}
			// quoteReplacement keeps any $ or backslash in the server path from being read as a
			// group reference.
			matcher.appendReplacement(content,
					Matcher.quoteReplacement("\u00df\u00e1" + path + "\u00df"));
		}
		// appendTail copies the text after the last image, or the whole body when there are no
		// images.
		matcher.appendTail(content);
		// Only mention-capable screens send a friend list; other screens pass null.
		List mentions = activity instanceof BasePublishWithFriendActivity
				? ((BasePublishWithFriendActivity) activity).mentionedFriends : null;
		String address = activity.locationLabel;
		// Reply and repost are checked first, and any remaining screen is cast to
		// PublishTopicActivity.
		if (activity instanceof ReplyTopicActivity) {
			ReplyTopicActivity reply = (ReplyTopicActivity) activity;
			return service.replyTopic(reply.boardId, reply.topicId, content.toString(),
					activity.latitude, activity.longitude, address, mentions);
		}
		if (activity instanceof RepostTopicActivity) {
			RepostTopicActivity repost = (RepostTopicActivity) activity;
			// A repost sends no location or mentions.
			return service.repostTopic(repost.currentBoardId, repost.repostBoardId,
					repost.topicModel, content.toString());
		}
		PublishTopicActivity publish = (PublishTopicActivity) activity;
		// Only the poll screen sends options; other topics pass null.
		List<String> pollItems = activity instanceof PublishPollTopicActivity
				? ((PublishPollTopicActivity) activity).getPollItems() : null;
		return service.publishTopic(publish.currentBoardId, publish.title, content.toString(),
				pollItems, activity.latitude, activity.longitude, address, mentions);
	}

	@Override
	protected void onPostExecute(String errorCode) {
		// sending is cleared first, so a retry is allowed after an error.
		activity.sending = false;
		if (errorCode != null) {
			Toast.makeText(activity, activity.ResourceHelper.getErrorMessage(errorCode),
					Toast.LENGTH_SHORT).show();
			activity.publishButton.setEnabled(true);
			return;
		}
		activity.showToast("mc_forum_publish_succ");
		if (activity instanceof ReplyTopicActivity) {
			// Only a reply triggers notifyReplied.
			ReplyTopicActivity.notifyReplied();
		}
		activity.finish();
	}
}
