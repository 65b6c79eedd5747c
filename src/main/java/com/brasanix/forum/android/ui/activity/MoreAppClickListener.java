/*
 * Navigation bar handler that starts MoreApplicationActivity; the current activity is not finished
 * here, so it stays behind it.
 */
package com.brasanix.forum.android.ui.activity;

import android.content.Intent;
import android.view.View;

/**
 * 导航栏: 推荐应用
 */
public class MoreAppClickListener implements View.OnClickListener {

	private BaseFragmentActivity activity;

	public MoreAppClickListener(BaseFragmentActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.startActivity(new Intent(activity, MoreApplicationActivity.class));
	}
}
