/*
 * Records the chosen gender in the edited profile and refreshes the look of both radio buttons.
 */
package com.brasanix.forum.android.ui.activity;

import android.widget.RadioGroup;

/**
 * 选性别: 记下并显示勾
 */
public class UserInfoGenderChangeListener implements RadioGroup.OnCheckedChangeListener {

	private UserInfoSettingActivity activity;

	public UserInfoGenderChangeListener(UserInfoSettingActivity activity) {
		this.activity = activity;
	}

	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Any checked id other than the male button's counts as female and stores 0; male stores
		// 1.
		boolean male = checkedId == activity.maleRadio.getId();
		activity.editedUser.setGender(male ? 1 : 0);
		GenderCheckListener.showGender(activity.ResourceHelper, activity.maleRadio, activity.femaleRadio, male);
	}
}
