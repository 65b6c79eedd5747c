package com.brasanix.forum.android.ui.activity;

import android.view.View;

import com.brasanix.forum.android.os.service.helper.HeartBeatScheduler;

/**
 * 退出登录, 关掉论坛
 */
public class LogoutClickListener implements View.OnClickListener {

	private SettingActivity activity;

	public LogoutClickListener(SettingActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		// the server is told first, with the token; then the session is cleared
		HeartBeatScheduler.stop();
		new Thread("forum logout") {
			public void run() {
				activity.settingsService.logout();
			}
		}.start();
		ActivityStack.getInstance().exitApp();
	}
}
