/*
 * The camera button hands off to the settings activity's takePhoto() to shoot a new avatar.
 */
package com.brasanix.forum.android.ui.activity;

import android.view.View;

/**
 * 拍照作头像
 */
public class UserInfoTakePhotoClickListener implements View.OnClickListener {

	private UserInfoSettingActivity activity;

	public UserInfoTakePhotoClickListener(UserInfoSettingActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.takePhoto();
	}
}
