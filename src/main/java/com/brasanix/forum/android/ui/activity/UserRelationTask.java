/*
 * Toggles the friend or blacklist relation with the shown user. The service call runs in the
 * background and chooses add or cancel from the activity's current flag. On success the UI thread
 * flips the matching flag in userInfo and redraws the buttons.
 */
package com.brasanix.forum.android.ui.activity;

import android.os.AsyncTask;
import android.widget.Toast;

/**
 * 切换和这个用户的关系: 好友(加/解除)或黑名单(加入/移出); 成功后更新按钮文字
 */
public class UserRelationTask extends AsyncTask<Void, Void, String> {

	private UserHomeActivity activity;
	private boolean black;

	public UserRelationTask(UserHomeActivity activity, boolean black) {
		this.activity = activity;
		this.black = black;
	}

	@Override
	protected String doInBackground(Void... params) {
		if (black) {
			return activity.isBlack ? activity.blackListService.cancelBlack(activity.userId)
					: activity.blackListService.addBlack(activity.userId);
		}
		return activity.isFriend ? activity.friendService.cancelFriend(activity.userId)
				: activity.friendService.addFriend(activity.userId);
	}

	@Override
	protected void onPostExecute(String errorCode) {
		if (errorCode != null) {
			Toast.makeText(activity, activity.ResourceHelper.getErrorMessage(errorCode),
					Toast.LENGTH_SHORT).show();
			return;
		}
		if (black) {
			// Example: when isBlack is true, cancelBlack ran, so the blacklist flag is set to 0.
			activity.userInfo.setIsBlack(activity.isBlack ? 0 : 1);
		} else {
			activity.userInfo.setIsFriend(activity.isFriend ? 0 : 1);
		}
		UserHomeActivity.updateFriendState(activity, activity.userInfo);
	}
}
