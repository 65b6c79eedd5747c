/*
 * Toggles whether the new-password field shows its text. ViewUtil.togglePassword gets the current
 * hidden flag, and its return value becomes the stored flag, keeping the two in step.
 */
package com.brasanix.forum.android.ui.activity;

import android.view.View;

import com.brasanix.forum.android.util.ViewUtil;

/**
 * 显示/隐藏新密码
 */
public class NewPasswordToggleClickListener implements View.OnClickListener {

	private PasswordSettingActivity activity;

	public NewPasswordToggleClickListener(PasswordSettingActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.isNewPasswordHidden = ViewUtil.togglePassword(activity.newPasswordEdit,
				activity.isNewPasswordHidden);
	}
}
