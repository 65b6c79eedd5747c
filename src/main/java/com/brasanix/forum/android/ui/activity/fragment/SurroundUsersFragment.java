/*
 * Users tab listing people near the location stored on the device, fetched one page at a time from
 * the forum data service.
 */
package com.brasanix.forum.android.ui.activity.fragment;

import com.brasanix.forum.android.model.LocationInfo;
import com.brasanix.forum.android.service.impl.ForumDataServiceImpl;

import java.util.List;

/**
 * 用户页签: 附近的人(按本机存的位置)
 */
public class SurroundUsersFragment extends UserTabFragment {

	protected List load(int page, int pageSize) {
		// Without a stored location, both coordinates go to the service as 0 rather than failing.
		LocationInfo location = getLocation();
		return new ForumDataServiceImpl(hostActivity).getSurroundUsers(
				location == null ? 0 : location.getLatitude(),
				location == null ? 0 : location.getLongitude(), page, pageSize);
	}
}
