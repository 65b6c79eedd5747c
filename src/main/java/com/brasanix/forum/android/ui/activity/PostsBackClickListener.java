/*
 * Back button handler that finishes the posts screen.
 */
package com.brasanix.forum.android.ui.activity;

import android.view.View;

/**
 * 返回
 */
public class PostsBackClickListener implements View.OnClickListener {

	private PostsActivity activity;

	public PostsBackClickListener(PostsActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.finish();
	}
}
