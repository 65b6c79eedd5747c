/*
 * Sends the user to the login screen with enough data to come back to this home page.
 */
package com.brasanix.forum.android.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;

import java.util.HashMap;

/**
 * 去登录, 登录后回到这个主页
 */
public class UserHomeLoginConfirmListener implements DialogInterface.OnClickListener {

	private UserHomeActivity activity;

	public UserHomeLoginConfirmListener(UserHomeActivity activity) {
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int which) {
		// goParam carries the viewed user's id, and tag names UserHomeActivity, so the login
		// screen knows which profile to reopen.
		HashMap params = new HashMap();
		params.put("userId", Long.valueOf(activity.userId));
		Intent intent = new Intent(activity, RegLoginFragmentActivity.class);
		intent.putExtra("tag", UserHomeActivity.class);
		intent.putExtra("goParam", params);
		activity.startActivity(intent);
		activity.finish();
	}
}
