/*
 * When the ads for one page of the @-mentions list arrive, maps them to that page's rows with
 * AdBoxHelper.pageAds, puts the map in the list adapter and redraws the list.
 */
package com.brasanix.forum.android.ui.activity;

import com.brasanix.ad.android.model.AdModel;
import com.brasanix.ad.android.ui.activity.delegate.MCAdGetViewDelegate;
import com.brasanix.forum.android.ui.activity.adapter.AdBoxHelper;

import java.util.List;

/**
 * 这一页的广告到了, 交给列表
 */
public class AtNoticeAdCallback implements MCAdGetViewDelegate {

	private PostsAtNoticeListActivity activity;
	/**
	 * The page the ads were asked for is fixed when the callback is made, so ads that arrive late
	 * still use that page.
	 */
	private int page;

	public AtNoticeAdCallback(PostsAtNoticeListActivity activity, int page) {
		this.activity = activity;
		this.page = page;
	}

	public void updateMCAdView(List<AdModel> list) {
		activity.noticeAdapter.setAdMap(AdBoxHelper.pageAds(page, list));
		activity.noticeAdapter.notifyDataSetChanged();
	}
}
