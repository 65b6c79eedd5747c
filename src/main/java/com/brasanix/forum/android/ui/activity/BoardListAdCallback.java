/*
 * Receives the ad list for the board list and hands it to the board adapter, which shows each
 * group's own ads.
 */
package com.brasanix.forum.android.ui.activity;

import com.brasanix.ad.android.model.AdModel;
import com.brasanix.ad.android.ui.activity.delegate.MCAdGetViewDelegate;

import java.util.List;

/**
 * 广告到了: 交给列表, 各分组上显示自己广告位的广告
 */
public class BoardListAdCallback implements MCAdGetViewDelegate {

	private BoardListActivity activity;

	public BoardListAdCallback(BoardListActivity activity) {
		this.activity = activity;
	}

	public void updateMCAdView(List<AdModel> list) {
		activity.boardAdapter.setAdList(list);
		// The adapter only has the new ads in its data until this call makes the list redraw its
		// rows.
		activity.boardAdapter.notifyDataSetChanged();
	}
}
