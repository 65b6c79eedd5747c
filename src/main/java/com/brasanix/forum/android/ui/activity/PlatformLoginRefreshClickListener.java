/*
 * Reloads the third-party login page for the platform id stored on the activity, so the user can
 * retry the same platform.
 */
package com.brasanix.forum.android.ui.activity;

import android.view.View;

/**
 * 重新载入登录页
 */
public class PlatformLoginRefreshClickListener implements View.OnClickListener {

	private PlatformLoginActivity activity;

	public PlatformLoginRefreshClickListener(PlatformLoginActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.loadLoginPage(activity.platformId);
	}
}
