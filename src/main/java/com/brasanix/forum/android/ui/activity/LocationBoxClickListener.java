/*
 * Clicking the chosen place removes it, so the post is published without a location.
 */
package com.brasanix.forum.android.ui.activity;

import android.view.View;

/**
 * 点选中的地点: 不带地点发
 */
public class LocationBoxClickListener implements View.OnClickListener {

	private BasePublishTopicActivity activity;

	public LocationBoxClickListener(BasePublishTopicActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		// The label, the shown text and the box are all reset, so nothing of the old place is
		// left.
		activity.locationLabel = null;
		activity.locationText.setText("");
		activity.locationBox.setVisibility(View.GONE);
	}
}
