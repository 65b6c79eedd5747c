/*
 * Ad callback for the publish screen: it gives the delivered ads to the activity with setAdData,
 * then calls its updateDataOnPostExecute with null.
 */
package com.brasanix.forum.android.ui.activity;

import com.brasanix.ad.android.model.AdModel;
import com.brasanix.ad.android.ui.activity.delegate.MCAdGetViewDelegate;

import java.util.List;

/**
 * 发帖界面的广告到了, 放进广告框
 */
public class AdDataListener implements MCAdGetViewDelegate {

	private BasePublishTopicActivity activity;

	public AdDataListener(BasePublishTopicActivity activity) {
		this.activity = activity;
	}

	public void updateMCAdView(List<AdModel> list) {
		activity.setAdData(list);
		activity.updateDataOnPostExecute(null);
	}
}
