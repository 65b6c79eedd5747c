/*
 * Fetches the app list through appService off the UI thread. Back on the UI thread, it either
 * toasts the first item's error or replaces appList with the result.
 */
package com.brasanix.forum.android.ui.activity;

import android.os.AsyncTask;
import android.widget.Toast;

import com.brasanix.forum.android.model.AppData;

import java.util.List;

/**
 * 载入推荐应用; 第一次载入后才把列表接上
 */
public class MoreApplicationLoadTask extends AsyncTask<Long, Void, List> {

	private MoreApplicationActivity activity;

	public MoreApplicationLoadTask(MoreApplicationActivity activity, byte unused) {
		this.activity = activity;
	}

	@Override
	protected List doInBackground(Long... params) {
		return activity.appService.getApps();
	}

	@Override
	protected void onPostExecute(List apps) {
		// An error shows as an error code on the first element. An empty list counts as success
		// and clears the list.
		if (!apps.isEmpty() && ((AppData) apps.get(0)).getErrorCode() != null) {
			Toast.makeText(activity, activity.ResourceHelper.getErrorMessage(
					((AppData) apps.get(0)).getErrorCode()), Toast.LENGTH_SHORT).show();
		} else {
			activity.appList.clear();
			activity.appList.addAll(apps);
			// The adapter is attached only on the first successful load. markLoaded sets isLoaded,
			// so later loads only notify.
			if (!activity.isLoaded) {
				MoreApplicationActivity.markLoaded(activity);
				activity.listView.setAdapter(activity.appAdapter);
			}
			activity.appAdapter.notifyDataSetChanged();
		}
		// finishUpdate runs on both paths, so the refresh state ends even after an error.
		activity.finishUpdate();
	}
}
