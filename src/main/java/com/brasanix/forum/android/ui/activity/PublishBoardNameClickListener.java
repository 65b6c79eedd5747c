/*
 * Tapping the board name in the title calls showBoardList on the publish screen.
 */
package com.brasanix.forum.android.ui.activity;

import android.view.View;

/**
 * 点标题里的版块名: 打开或收起可发帖的版块
 */
public class PublishBoardNameClickListener implements View.OnClickListener {

	private PublishTopicActivity activity;

	public PublishBoardNameClickListener(PublishTopicActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.showBoardList();
	}
}
