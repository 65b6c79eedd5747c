/*
 * Back on the progress dialog cancels the given task, interrupting it, and dismisses the dialog.
 * Other keys pass through.
 */
package com.brasanix.forum.android.ui.activity;

import android.content.DialogInterface;
import android.os.AsyncTask;
import android.view.KeyEvent;

/**
 * 进度框里按返回: 取消任务并关掉进度框
 */
public class ProgressKeyListener implements DialogInterface.OnKeyListener {

	private BaseFragmentActivity activity;
	private AsyncTask task;

	public ProgressKeyListener(BaseFragmentActivity activity, AsyncTask task) {
		this.activity = activity;
		this.task = task;
	}

	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		if (keyCode != KeyEvent.KEYCODE_BACK) {
			return false;
		}
		// Both the down and up events of Back are consumed, but the work happens once, on release.
		if (event.getAction() == KeyEvent.ACTION_UP) {
			task.cancel(true);
			activity.dismissProgress();
		}
		return true;
	}
}
