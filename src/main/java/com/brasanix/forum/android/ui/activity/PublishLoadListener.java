/*
 * Receives the location result for the publish screen. It stores the coordinates and address and
 * saves the location under the current user id. When the place adapter exists, it also fills the
 * nearby-place list.
 */
package com.brasanix.forum.android.ui.activity;

import android.view.View;

import com.brasanix.forum.android.model.LocationInfo;
import com.brasanix.forum.android.service.impl.BoardSettingService;
import com.brasanix.forum.android.service.impl.LocationDao;
import com.brasanix.forum.android.util.LocationLoadTask;

import java.util.List;

/**
 * 定位完成: 记下位置(也存给下次用), 附近地点填进地点列表
 */
public class PublishLoadListener implements LocationLoadTask.LoadListener {

	private BasePublishTopicActivity activity;

	public PublishLoadListener(BasePublishTopicActivity activity) {
		this.activity = activity;
	}

	public void onLocationLoaded(LocationInfo location, List<String> poiList) {
		activity.latitude = location.getLatitude();
		activity.longitude = location.getLongitude();
		activity.locationAddress = location.getAddress();
		// Marks that latitude, longitude and address now hold loaded values.
		activity.locationLoaded = true;
		new LocationDao(activity).saveLocation(new BoardSettingService(activity).getUserId(),
				location);
		// poiItems is kept even when the adapter does not exist yet, and PoiItemClickListener
		// reads picks from it.
		activity.poiItems = poiList;
		// With no adapter, the place views are left untouched.
		if (activity.poiAdapter != null) {
			activity.poiAdapter.setPoiList(poiList);
			activity.poiAdapter.notifyDataSetChanged();
			activity.poiLoadingBox.setVisibility(View.GONE);
			activity.poiProgressBar.stop();
			// An empty result shows the no-places text in place of an empty list.
			activity.noPoiText.setVisibility(poiList.isEmpty() ? View.VISIBLE : View.GONE);
		}
	}
}
