/*
 * Location button: opens or closes the nearby-places list. When no places are loaded yet, a new
 * location lookup starts with a loading indicator.
 */
package com.brasanix.forum.android.ui.activity;

import android.view.View;

import com.brasanix.forum.android.util.LocationLoadTask;

/**
 * 地点按钮: 打开或收起附近地点列表; 还没定位就定位
 */
public class LocationClickListener implements View.OnClickListener {

	private BasePublishTopicActivity activity;

	public LocationClickListener(BasePublishTopicActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		// A second click while the list is open only hides it.
		if (activity.poiBox.getVisibility() == View.VISIBLE) {
			activity.poiBox.setVisibility(View.GONE);
			return;
		}
		// Other panels are put in modeHidden before the places list is shown.
		activity.setMode(activity.modeHidden);
		activity.poiBox.setVisibility(View.VISIBLE);
		// A lookup starts if location hasn't loaded or there are no places yet. Otherwise the
		// earlier results are shown again.
		if (!activity.locationLoaded || activity.poiItems == null) {
			activity.poiLoadingBox.setVisibility(View.VISIBLE);
			activity.poiProgressBar.show();
			activity.noPoiText.setVisibility(View.GONE);
			// The running task is released, then replaced by a new LocationLoadTask whose results
			// go to a PublishLoadListener.
			activity.locationLoadTask.release();
			activity.locationLoadTask = new LocationLoadTask(activity, true, new PublishLoadListener(activity));
			activity.locationLoadTask.start();
		}
	}
}
