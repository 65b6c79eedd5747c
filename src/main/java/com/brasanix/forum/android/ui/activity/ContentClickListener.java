/*
 * Clicking the post body hides the nearby-places list and puts the editor in modeFace.
 */
package com.brasanix.forum.android.ui.activity;

import android.view.View;

/**
 * 点正文: 收起地点列表和表情
 */
public class ContentClickListener implements View.OnClickListener {

	private BasePublishTopicActivity activity;

	public ContentClickListener(BasePublishTopicActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.poiBox.setVisibility(View.GONE);
		// Mode switching goes through setMode, so the activity updates its panels together.
		activity.setMode(activity.modeFace);
	}
}
