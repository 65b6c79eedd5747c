/*
 * Loads a user's profile by the id passed to execute and updates the home page. The background
 * step fetches it through ForumDataServiceImpl. The UI-thread step then picks the login dialog, an
 * error toast or the display, by the error code.
 */
package com.brasanix.forum.android.ui.activity;

import android.os.AsyncTask;
import android.widget.Toast;

import com.brasanix.forum.android.model.AccountInfo;
import com.brasanix.forum.android.service.impl.ForumDataServiceImpl;

/**
 * 载入用户资料(参数 userId); 要登录才能看时请用户去登录
 */
public class UserHomeInfoTask extends AsyncTask<Long, Void, AccountInfo> {

	public static final String NOT_LOGIN = "not_login";

	private UserHomeActivity activity;

	public UserHomeInfoTask(UserHomeActivity activity, byte unused) {
		this.activity = activity;
	}

	@Override
	protected AccountInfo doInBackground(Long... params) {
		return new ForumDataServiceImpl(activity).getUserInfo(params[0].longValue());
	}

	@Override
	protected void onPostExecute(AccountInfo user) {
		// NOT_LOGIN is tested first because it is itself a non-null code and would otherwise end
		// up as a toast.
		if (NOT_LOGIN.equals(user.getErrorCode())) {
			activity.showLoginDialog();
		} else if (user.getErrorCode() != null) {
			Toast.makeText(activity, activity.ResourceHelper.getErrorMessage(user.getErrorCode()),
					Toast.LENGTH_SHORT).show();
		} else {
			activity.userInfo = user;
			UserHomeActivity.showUserInfo(activity, user);
		}
	}
}
