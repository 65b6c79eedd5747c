/*
 * Stores the picked nearby place as the post's location label, shows it in the location box and
 * hides the place list.
 */
package com.brasanix.forum.android.ui.activity;

import android.view.View;
import android.widget.AdapterView;

/**
 * 选一个附近地点带在帖子里
 */
public class PoiItemClickListener implements AdapterView.OnItemClickListener {

	private BasePublishTopicActivity activity;

	public PoiItemClickListener(BasePublishTopicActivity activity) {
		this.activity = activity;
	}

	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// PublishTopicTask sends locationLabel as the post's address.
		activity.locationLabel = (String) activity.poiItems.get(position);
		activity.locationText.setText(activity.locationLabel);
		activity.locationBox.setVisibility(View.VISIBLE);
		activity.poiBox.setVisibility(View.GONE);
	}
}
