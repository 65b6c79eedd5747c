/*
 * Opens the forum home screen from any screen built on BaseFragmentActivity.
 */
package com.brasanix.forum.android.ui.activity;

import android.content.Intent;
import android.view.View;

/**
 * 导航栏: 论坛首页
 */
public class HomeClickListener implements View.OnClickListener {

	private BaseFragmentActivity activity;

	public HomeClickListener(BaseFragmentActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.startActivity(new Intent(activity, HomeFragmentActivity.class));
	}
}
