/*
 * Clears the downloaded-image cache from the settings screen. The UI thread shows a progress
 * dialog, a background task deletes the files, and the dialog is closed with a toast when it ends.
 */
package com.brasanix.forum.android.ui.activity;

import android.os.AsyncTask;
import android.view.View;

/**
 * 清除缓存(下载的图片)
 */
public class ClearCacheClickListener implements View.OnClickListener {

	private SettingActivity activity;

	public ClearCacheClickListener(SettingActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		// The message is set before show(), so the dialog never shows an old text.
		activity.progressDialog.setMessage(activity.ResourceHelper.getString("mc_forum_clearing_cache"));
		activity.progressDialog.show();
		// Deleting the tree can take a while, so it runs off the UI thread.
		new AsyncTask<Void, Void, Void>() {
			protected Void doInBackground(Void... params) {
				// Everything under the cache manager's directory is deleted.
				SettingActivity.deleteFileTree(activity.cacheManager.getCacheDir(activity));
				return null;
			}

			// Runs on the UI thread once deletion returns. The progress dialog is dismissed and
			// the "cleared" toast is shown.
			protected void onPostExecute(Void result) {
				activity.progressDialog.dismiss();
				activity.showToast("mc_forum_cache_cleared");
			}
		}.execute();
	}
}
