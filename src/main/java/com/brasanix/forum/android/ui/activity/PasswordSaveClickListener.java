/*
 * Checks both password lengths against the activity's minimum and maximum. If either is out of
 * range it toasts an error; otherwise it starts UpdatePasswordTask with the old password, then the
 * new one.
 */
package com.brasanix.forum.android.ui.activity;

import android.view.View;

/**
 * 保存新密码: 新旧密码都要 6 到 20 位
 */
public class PasswordSaveClickListener implements View.OnClickListener {

	private PasswordSettingActivity activity;

	public PasswordSaveClickListener(PasswordSettingActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		String oldPassword = activity.oldPasswordEdit.getText().toString();
		String newPassword = activity.newPasswordEdit.getText().toString();
		// The bounds are inclusive: a length equal to minPasswordLength or maxPasswordLength
		// passes.
		if (oldPassword.length() < activity.minPasswordLength
				|| oldPassword.length() > activity.maxPasswordLength
				|| newPassword.length() < activity.minPasswordLength
				|| newPassword.length() > activity.maxPasswordLength) {
			activity.showToast("mc_forum_user_password_length_error");
			return;
		}
		// A new task is made on each click, since an AsyncTask can execute only once. It is kept
		// in presenter.
		activity.presenter = new UpdatePasswordTask(activity);
		activity.presenter.execute(oldPassword, newPassword);
	}
}
