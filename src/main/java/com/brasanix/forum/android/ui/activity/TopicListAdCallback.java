/*
 * Puts arriving ads into the topic list and redraws it. It always passes page 1 to
 * AdBoxHelper.pageAds, since no page number is stored here.
 */
package com.brasanix.forum.android.ui.activity;

import com.brasanix.ad.android.model.AdModel;
import com.brasanix.ad.android.ui.activity.delegate.MCAdGetViewDelegate;
import com.brasanix.forum.android.ui.activity.adapter.AdBoxHelper;

import java.util.List;

/**
 * 本页广告到了, 交给列表
 */
public class TopicListAdCallback implements MCAdGetViewDelegate {

	private TopicListActivity activity;

	public TopicListAdCallback(TopicListActivity activity) {
		this.activity = activity;
	}

	public void updateMCAdView(List<AdModel> list) {
		activity.topicAdapter.setAdInfoMap(AdBoxHelper.pageAds(1, list));
		activity.topicAdapter.notifyDataSetChanged();
	}
}
