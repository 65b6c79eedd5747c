/*
 * Logs in or registers through ForumDataServiceImpl off the UI thread, with email and password as
 * its two execute parameters; checkInput is the validation the submit listeners run first. On
 * success, login opens the activity's target screen and registration opens RegSuccActivity with
 * the target class and extra params. Either way the form activity then finishes. On error a toast
 * shows and the form stays open.
 */
package com.brasanix.forum.android.ui.activity.fragment;

import android.content.Intent;
import android.os.AsyncTask;
import android.widget.Toast;

import com.brasanix.forum.android.model.AccountInfo;
import com.brasanix.forum.android.service.impl.ForumDataServiceImpl;
import com.brasanix.forum.android.ui.activity.RegLoginFragmentActivity;
import com.brasanix.forum.android.ui.activity.RegSuccActivity;
import com.brasanix.forum.android.util.ResourceUtil;
import com.brasanix.forum.android.util.StringUtil;

/**
 * 登录或注册(参数 email, password). 登录成功打开目标界面; 注册成功去补充资料. 出错提示.
 */
public class SignInTask extends AsyncTask<String, Void, AccountInfo> {

	private RegLoginFragmentActivity activity;
	private boolean register;

	public SignInTask(RegLoginFragmentActivity activity, boolean register) {
		this.activity = activity;
		this.register = register;
	}

	/** An email address and a password of 6 to 20 characters; otherwise a toast says what is wrong. */
	static boolean checkInput(ForumFragment fragment, String email, String password) {
		// Email is checked first, so only one message shows; e.g. a valid email with a 5-character
		// password gets the length error, while 6 or 20 characters pass.
		String problem = !StringUtil.isEmail(email) ? "mc_forum_user_email_error"
				: password == null || password.length() < 6 || password.length() > 20
						? "mc_forum_user_password_length_error" : null;
		if (problem != null) {
			Toast.makeText(fragment.hostActivity, fragment.resourceUtil.getString(problem),
					Toast.LENGTH_SHORT).show();
		}
		return problem == null;
	}

	@Override
	protected AccountInfo doInBackground(String... params) {
		ForumDataServiceImpl service = new ForumDataServiceImpl(activity);
		// params[0] is the email and params[1] the password.
		return register ? service.register(params[0], params[1]) : service.login(params[0],
				params[1]);
	}

	@Override
	protected void onPostExecute(AccountInfo user) {
		if (user.getErrorCode() != null) {
			Toast.makeText(activity, ResourceUtil.getInstance(activity).getErrorMessage(
					user.getErrorCode()), Toast.LENGTH_SHORT).show();
			return;
		}
		if (register) {
			Intent intent = new Intent(activity, RegSuccActivity.class);
			intent.putExtra("tag", activity.getTargetClass());
			intent.putExtra("goParam", activity.getExtraParams());
			activity.startActivity(intent);
		} else {
			activity.startTargetActivity();
		}
		activity.finish();
	}
}
