/*
 * Settings entry that starts MoreApplicationActivity; the settings screen stays behind it.
 */
package com.brasanix.forum.android.ui.activity;

import android.content.Intent;
import android.view.View;

/**
 * 推荐应用
 */
public class RecommendAppClickListener implements View.OnClickListener {

	private SettingActivity activity;

	public RecommendAppClickListener(SettingActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.startActivity(new Intent(activity, MoreApplicationActivity.class));
	}
}
