/*
 * The gallery button hands off to the settings activity's pickPhoto() to choose an avatar image.
 */
package com.brasanix.forum.android.ui.activity;

import android.view.View;

/**
 * 从相册选头像
 */
public class UserInfoGalleryClickListener implements View.OnClickListener {

	private UserInfoSettingActivity activity;

	public UserInfoGalleryClickListener(UserInfoSettingActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.pickPhoto();
	}
}
