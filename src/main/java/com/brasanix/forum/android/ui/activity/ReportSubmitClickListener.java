/*
 * Submits a report in two steps. The view click requires a reason and opens a confirm dialog. That
 * dialog's confirm button calls back into this same object, which sends the report off the UI
 * thread.
 */
package com.brasanix.forum.android.ui.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

/**
 * 提交举报: 要有原因, 确认后发出, 成功就关掉界面
 */
public class ReportSubmitClickListener implements View.OnClickListener,
		DialogInterface.OnClickListener {

	private ReportActivity activity;

	public ReportSubmitClickListener(ReportActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		// A blank or whitespace-only reason only shows a toast.
		if (activity.reasonEdit.getText().toString().trim().length() == 0) {
			activity.showToast("mc_forum_report_reason_empty");
			return;
		}
		// Cancel has no listener, so it only closes the dialog.
		new AlertDialog.Builder(activity)
				.setTitle(activity.ResourceHelper.getStringId("mc_forum_dialog_tip"))
				.setMessage(activity.confirmMessage)
				.setPositiveButton(activity.ResourceHelper.getStringId("mc_forum_dialog_confirm"), this)
				.setNegativeButton(activity.ResourceHelper.getStringId("mc_forum_dialog_cancel"), null)
				.show();
	}

	public void onClick(DialogInterface dialog, int which) {
		// The fields are read on the UI thread before the background work starts.
		final String reason = activity.reasonEdit.getText().toString().trim();
		final String detail = activity.detailEdit.getText().toString().trim();
		new AsyncTask<Void, Void, String>() {
			protected String doInBackground(Void... params) {
				return activity.presenter.report(activity.reportType, activity.objectId, reason,
						detail);
			}

			protected void onPostExecute(String errorCode) {
				// A null result means success. Any other value is an error code shown as a toast,
				// and the screen stays open.
				if (errorCode != null) {
					Toast.makeText(activity, activity.ResourceHelper.getErrorMessage(errorCode),
							Toast.LENGTH_SHORT).show();
					return;
				}
				activity.showToast("mc_forum_report_succ");
				activity.finish();
			}
		}.execute();
	}
}
