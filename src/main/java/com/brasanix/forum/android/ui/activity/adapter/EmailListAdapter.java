/*
 * Shows a list of email strings, one per row, using the shared text row layout.
 */
package com.brasanix.forum.android.ui.activity.adapter;

import android.content.Context;

import com.brasanix.forum.android.util.ResourceUtil;

import java.util.ArrayList;

/**
 * 邮箱补全/登录过的邮箱
 */
public class EmailListAdapter extends SimpleTextAdapter {

	public EmailListAdapter(Context context, ArrayList<String> emails, ResourceUtil resource) {
		super(context, emails, "mc_forum_email_list_item", "mc_forum_email_text");
	}

	public void setEmailList(ArrayList emails) {
		// Swaps the list without notifying; the caller must refresh the view.
		this.list = emails;
	}

	protected String getText(Object item) {
		return (String) item;
	}
}
