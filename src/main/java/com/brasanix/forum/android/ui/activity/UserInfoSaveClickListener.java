/*
 * Validates and saves profile edits when Save is tapped.
 */
package com.brasanix.forum.android.ui.activity;

import android.view.View;

/**
 * 保存: 昵称 3 到 20 个字; 没改就直接关掉
 */
public class UserInfoSaveClickListener implements View.OnClickListener {

	private UserInfoSettingActivity activity;

	public UserInfoSaveClickListener(UserInfoSettingActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		// The trimmed length is checked, so with bounds 3 and 20, "  ab  " counts as 2 and is
		// rejected.
		int length = activity.nicknameEdit.getText().toString().trim().length();
		if (length < activity.nicknameMinLength || length > activity.nicknameMaxLength) {
			activity.showToast("mc_forum_user_nickname_length_error");
		} else if (activity.isUnchanged()) {
			activity.finish();
		} else if (!activity.isSubmitting) {
			activity.submit();
		}
	}
}
