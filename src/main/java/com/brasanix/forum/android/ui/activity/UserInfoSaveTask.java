/*
 * Saves the edited profile in the background and reports the outcome on the UI thread.
 */
package com.brasanix.forum.android.ui.activity;

import android.os.AsyncTask;

import com.brasanix.forum.android.model.AccountInfo;
import com.brasanix.forum.android.service.impl.ForumDataServiceImpl;

/**
 * 保存资料(新头像先上传); 成功后通知主页刷新并关掉, 失败弹出可重试的对话框
 */
public class UserInfoSaveTask extends AsyncTask<AccountInfo, Void, String> {

	private UserInfoSettingActivity activity;

	public UserInfoSaveTask(UserInfoSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	protected String doInBackground(AccountInfo... params) {
		return ProfileSaveTask.saveProfile(new ForumDataServiceImpl(activity), params[0]);
	}

	@Override
	protected void onPostExecute(String errorCode) {
		// Cleared before either branch, so a failed save can be retried from the error dialog.
		activity.isSubmitting = false;
		if (errorCode != null) {
			activity.errorDialog.show();
			return;
		}
		// On success the saved values become the new baseline, and the return delegate refreshes
		// if one is set. Then the screen closes.
		UserInfoSettingActivity.syncOriginalUser(activity);
		if (UserInfoSettingActivity.getReturnDelegate() != null) {
			UserInfoSettingActivity.getReturnDelegate().refreshReturn();
		}
		activity.showToast("mc_forum_user_info_saved");
		activity.finish();
	}
}
