/*
 * Sends a report of a post or user to the "report.do" endpoint and returns the server's error
 * code, null on success.
 */
package com.brasanix.forum.android.service.impl;

import android.content.Context;

import com.brasanix.forum.android.service.ReportPresenter;
import com.brasanix.forum.android.service.impl.helper.ForumRequester;

/**
 * 举报帖子或用户
 */
public class ReportPresenterImpl implements ReportPresenter {

	private Context context;

	public ReportPresenterImpl(Context context) {
		this.context = context.getApplicationContext();
	}

	/**
	 * ForumRequester.params turns every argument into a string with String.valueOf, so a null
	 * reason or detail is sent as the text "null".
	 */
	public String report(int reportType, long objectId, String reason, String detail) {
		return ForumRequester.getErrorCode(ForumRequester.request(context, "report.do",
				ForumRequester.params("type", reportType, "oid", objectId, "reason", reason,
						"detail", detail)));
	}
}
