/*
 * Saves the post-registration profile: it checks the nickname length, builds an AccountInfo from
 * the form and hands it to ProfileSaveTask.
 */
package com.brasanix.forum.android.ui.activity;

import android.view.View;

import com.brasanix.forum.android.model.AccountInfo;

/**
 * 保存资料: 昵称 3 到 20 个字, 性别, 头像(选了的话)
 */
public class SaveInfoClickListener implements View.OnClickListener {

	private RegSuccActivity activity;

	public SaveInfoClickListener(RegSuccActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		String nickname = activity.usernameInput.getText().toString().trim();
		// The trimmed length must lie within minNameLength and maxNameLength, both ends inclusive.
		if (nickname.length() < activity.minNameLength || nickname.length() > activity.maxNameLength) {
			activity.showToast("mc_forum_user_nickname_length_error");
			return;
		}
		AccountInfo user = new AccountInfo();
		user.setNickname(nickname);
		// Gender is 1 when maleRadio is checked, otherwise 0.
		user.setGender(activity.maleRadio.isChecked() ? 1 : 0);
		user.setIcon(activity.currentFilePath);
		// The button is disabled so one tap sends one save, and the task receives that view.
		v.setEnabled(false);
		new ProfileSaveTask(activity, v).execute(user);
	}
}
