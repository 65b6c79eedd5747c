/*
 * Changes the password on a background thread. execute() takes the old password and then the new
 * one.
 */
package com.brasanix.forum.android.ui.activity;

import android.os.AsyncTask;
import android.widget.Toast;

import com.brasanix.forum.android.service.impl.ForumDataServiceImpl;

/**
 * 改密码(参数: 旧密码, 新密码); 成功后关掉界面
 */
public class UpdatePasswordTask extends AsyncTask<String, Void, String> {

	private PasswordSettingActivity activity;

	public UpdatePasswordTask(PasswordSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	protected String doInBackground(String... params) {
		return new ForumDataServiceImpl(activity).updatePassword(params[0], params[1]);
	}

	@Override
	protected void onPostExecute(String errorCode) {
		// A null result means success and closes the screen. Any other value is an error code
		// shown as a toast, and the screen stays open.
		if (errorCode != null) {
			Toast.makeText(activity, activity.ResourceHelper.getErrorMessage(errorCode),
					Toast.LENGTH_SHORT).show();
			return;
		}
		activity.showToast("mc_forum_password_updated");
		activity.finish();
	}
}
