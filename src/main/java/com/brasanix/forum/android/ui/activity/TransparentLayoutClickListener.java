/*
 * A tap on the blank area hides the place list and switches the publish screen to its modeHidden
 * mode.
 */
package com.brasanix.forum.android.ui.activity;

import android.view.View;

/**
 * 点空白处: 收起软键盘、表情和地点列表
 */
public class TransparentLayoutClickListener implements View.OnClickListener {

	private BasePublishTopicActivity activity;

	public TransparentLayoutClickListener(BasePublishTopicActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.poiBox.setVisibility(View.GONE);
		activity.setMode(activity.modeHidden);
	}
}
