/*
 * Receives ads for the posts screen and maps them by the footer pager's current page through
 * AdBoxHelper.pageAds. It then hands the map to postsAdapter and redraws the list.
 */
package com.brasanix.forum.android.ui.activity;

import com.brasanix.ad.android.model.AdModel;
import com.brasanix.ad.android.ui.activity.delegate.MCAdGetViewDelegate;
import com.brasanix.forum.android.ui.activity.adapter.AdBoxHelper;

import java.util.List;

/**
 * 本页广告到了, 交给列表
 */
public class PostsAdCallback implements MCAdGetViewDelegate {

	private PostsActivity activity;

	public PostsAdCallback(PostsActivity activity) {
		this.activity = activity;
	}

	public void updateMCAdView(List<AdModel> list) {
		// The page is read when the ads arrive, not when they were requested.
		activity.postsAdapter.setAdMap(AdBoxHelper.pageAds(
				activity.getFooterPagerBar().getCurrentPage(), list));
		activity.postsAdapter.notifyDataSetChanged();
	}
}
