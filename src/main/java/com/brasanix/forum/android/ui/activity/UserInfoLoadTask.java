/*
 * Loads the signed-in user's own profile and prepares the settings screen. The id comes from
 * BoardSettingService and the fetch runs in the background. On the UI thread the result either
 * becomes a toast, or is copied into originalUser and avatarUrl and filled into the views.
 */
package com.brasanix.forum.android.ui.activity;

import android.os.AsyncTask;
import android.widget.Toast;

import com.brasanix.forum.android.model.AccountInfo;
import com.brasanix.forum.android.service.impl.BoardSettingService;
import com.brasanix.forum.android.service.impl.ForumDataServiceImpl;

/**
 * 载入自己的资料, 记作修改前的样子, 填进界面
 */
public class UserInfoLoadTask extends AsyncTask<String, Void, AccountInfo> {

	private UserInfoSettingActivity activity;

	public UserInfoLoadTask(UserInfoSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	protected AccountInfo doInBackground(String... params) {
		return new ForumDataServiceImpl(activity).getUserInfo(new BoardSettingService(activity)
				.getUserId());
	}

	@Override
	protected void onPostExecute(AccountInfo user) {
		// On an error code nothing is copied, so originalUser keeps its previous values.
		if (user.getErrorCode() != null) {
			Toast.makeText(activity, activity.ResourceHelper.getErrorMessage(user.getErrorCode()),
					Toast.LENGTH_SHORT).show();
			return;
		}
		// Six fields are copied one by one into the existing originalUser object rather than
		// keeping the returned object.
		activity.originalUser.setUserId(user.getUserId());
		activity.originalUser.setEmail(user.getEmail());
		activity.originalUser.setNickname(user.getNickname());
		activity.originalUser.setIcon(user.getIcon());
		activity.originalUser.setSignature(user.getSignature());
		activity.originalUser.setGender(user.getGender());
		activity.avatarUrl = user.getIcon();
		UserInfoSettingActivity.fillUserInfo(activity, user);
	}
}
