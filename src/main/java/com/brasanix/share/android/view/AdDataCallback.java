/*
 * Receives ad data from the ad library and hands it to the share status view, which first stores
 * the list and then fills its ad area.
 */
package com.brasanix.share.android.view;

import com.brasanix.ad.android.model.AdModel;
import com.brasanix.ad.android.ui.activity.delegate.MCAdGetViewDelegate;

import java.util.List;

/**
 * 广告数据到了: 存下并放进广告框
 */
class AdDataCallback implements MCAdGetViewDelegate {

	private final MCShareStatusView view;

	AdDataCallback(MCShareStatusView view) {
		this.view = view;
	}

	@Override
	public void updateMCAdView(List<AdModel> list) {
		// The list is stored before the update runs, so it is already on the view when the ad area
		// is filled.
		view.setAdList(list);
		view.updateDataOnPostExecute(list);
	}
}
