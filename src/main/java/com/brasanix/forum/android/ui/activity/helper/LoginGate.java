/*
 * Guards actions that need a login. When the user is logged in, the check passes at once.
 * Otherwise it shows a tip and opens the login screen, carrying the screen to open afterwards and
 * its parameters.
 */
package com.brasanix.forum.android.ui.activity.helper;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.brasanix.forum.android.service.impl.BoardSettingService;
import com.brasanix.forum.android.ui.activity.RegLoginFragmentActivity;
import com.brasanix.forum.android.util.ResourceUtil;

import java.util.HashMap;

/**
 * 需要登录的操作先过这里: 已登录返回 true; 否则打开登录界面, 登录后再打开 target(带 params)
 */
public class LoginGate {

	public static boolean checkLogin(Context context, ResourceUtil resource, Class target,
			HashMap params) {
		// The login state comes from the stored settings each time; nothing is cached here.
		if (new BoardSettingService(context).isLogin()) {
			return true;
		}
		Toast.makeText(context, resource.getString("mc_forum_login_tip_info"), Toast.LENGTH_SHORT)
				.show();
		Intent intent = new Intent(context, RegLoginFragmentActivity.class);
		// The target class and its params travel as the extras "tag" and "goParam" of the login
		// screen's intent.
		intent.putExtra("tag", target);
		intent.putExtra("goParam", params);
		context.startActivity(intent);
		// false tells the caller to stop its action, because the login screen has already been
		// started.
		return false;
	}
}
