package com.brasanix.forum.android.ui.activity;

import android.view.View;

/**
 * 返回
 */
public class BackClickListener2 implements View.OnClickListener {

	private PostsActivity activity;

	public BackClickListener2(PostsActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.finish();
	}
}
