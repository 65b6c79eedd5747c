/*
 * Places ads above list rows. fillAdBox looks up the given page in a page-keyed ad map and fills
 * the box, or hides and empties the box when that page has no ads. pageAds builds such a map for a
 * single page.
 */
package com.brasanix.forum.android.ui.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.brasanix.ad.android.model.AdModel;
import com.brasanix.ad.android.ui.activity.helper.MCAdExhibitionHelper;
import com.brasanix.ad.android.ui.activity.helper.MCAdHelper;
import com.brasanix.forum.android.config.AppConfig;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 列表里的广告: 每页第一行上方放这一页的广告(广告表按页码存)
 */
public class AdBoxHelper {

	public static void fillAdBox(Context context, RelativeLayout adBox, Map adMap, int page,
			LayoutInflater inflater, MCAdHelper adHelper) {
		// The box is hidden first, so a recycled box starts hidden; with no ads it is also
		// emptied.
		adBox.setVisibility(View.GONE);
		List ads = adMap == null ? null : (List) adMap.get(Integer.valueOf(page));
		if (ads == null || ads.isEmpty()) {
			adBox.removeAllViews();
			return;
		}
		MCAdExhibitionHelper.setAdViewBox(adBox, ((AdModel) ads.get(0)).getPo(), inflater, ads,
				"publish", adHelper, AppConfig.getInstance(context).getAppKey());
	}

	/** An ad map holding one page's ads. */
	public static HashMap pageAds(int page, List ads) {
		// Example: page 2 with list L gives the map {2: L}.
		HashMap adMap = new HashMap();
		adMap.put(Integer.valueOf(page), ads);
		return adMap;
	}
}
