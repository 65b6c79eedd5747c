/*
 * Saves the profile in the background after registration. saveProfile uploads a local icon file
 * first, swaps in the returned path, then sends the profile. On the UI thread the save button is
 * re-enabled; success opens the target screen and closes this one, while an error code becomes a
 * toast.
 */
package com.brasanix.forum.android.ui.activity;

import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

import com.brasanix.forum.android.model.AccountInfo;
import com.brasanix.forum.android.service.ForumDataService;
import com.brasanix.forum.android.service.impl.ForumDataServiceImpl;

import java.io.File;

/**
 * 注册后保存资料: 选了头像先上传, 再改资料; 成功后去目标界面
 */
public class ProfileSaveTask extends AsyncTask<AccountInfo, Void, String> {

	private RegSuccActivity activity;
	/**
	 * Re-enabled when the task ends, whatever the result.
	 */
	private View saveButton;

	public ProfileSaveTask(RegSuccActivity activity, View saveButton) {
		this.activity = activity;
		this.saveButton = saveButton;
	}

	@Override
	protected String doInBackground(AccountInfo... params) {
		return saveProfile(new ForumDataServiceImpl(activity), params[0]);
	}

	/** Uploads the icon when it is a file on this device, then updates the profile. */
	static String saveProfile(ForumDataService service, AccountInfo user) {
		// Only an icon naming an existing file is uploaded. A null icon, or one that is not a file
		// here, is sent unchanged.
		if (user.getIcon() != null && new File(user.getIcon()).isFile()) {
			String path = service.uploadImage(user.getIcon());
			if (path == null) {
				// A failed upload stops before updateUserInfo and returns the shared UPLOAD_FAIL
				// code.
				return PublishTopicTask.UPLOAD_FAIL;
			}
			user.setIcon(path);
		}
		// The result is the error code, with null meaning success, as onPostExecute reads it.
		return service.updateUserInfo(user);
	}

	@Override
	protected void onPostExecute(String errorCode) {
		saveButton.setEnabled(true);
		if (errorCode != null) {
			Toast.makeText(activity, activity.ResourceHelper.getErrorMessage(errorCode),
					Toast.LENGTH_SHORT).show();
			return;
		}
		activity.startTargetActivity();
		activity.finish();
	}
}
