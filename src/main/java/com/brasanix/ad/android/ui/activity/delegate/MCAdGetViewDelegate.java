/*
 * Receives a non-empty ad list to show once a fetch finishes.
 */
package com.brasanix.ad.android.ui.activity.delegate;

import com.brasanix.ad.android.model.AdModel;

import java.util.List;

/**
*功能：更新显示列表
*/

public interface MCAdGetViewDelegate {
	
	public void updateMCAdView(List<AdModel> list);
}
