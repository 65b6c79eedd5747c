/*
 * Shared base for the home topic tabs. A subclass supplies only its kind string. load asks the
 * forum data service for one page of that kind, passing the stored location, and createAdapter
 * puts the rows into a TopicListAdapter sized to PAGE_SIZE.
 */
package com.brasanix.forum.android.ui.activity.fragment;

import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import com.brasanix.ad.android.ui.activity.helper.MCAdHelper;
import com.brasanix.forum.android.model.LocationInfo;
import com.brasanix.forum.android.service.impl.ForumDataServiceImpl;
import com.brasanix.forum.android.ui.activity.adapter.TopicListAdapter;
import com.brasanix.forum.android.util.AsyncImageLoader;

import java.util.List;

/**
 * 首页的主题页签(动态、最新、热门、附近); 点一行打开帖子
 */
public abstract class TopicTabFragment extends ListTabFragment {

	/** "trends", "new", "hot" or "surround" */
	protected abstract String getKind();

	protected BaseAdapter createAdapter(List rows) {
		// One image loader is made per adapter and passed as both of its image-loading arguments,
		// so they share one set of loaded pictures.
		AsyncImageLoader imageLoader = new AsyncImageLoader(hostActivity);
		return new TopicListAdapter(hostActivity, rows, null, imageLoader,
				LayoutInflater.from(hostActivity), new MCAdHelper(hostActivity), PAGE_SIZE,
				imageLoader);
	}

	protected List load(int page, int pageSize) {
		LocationInfo location = getLocation();
		// The location is read again on each page load; when none is stored, latitude and
		// longitude are sent as 0.
		return new ForumDataServiceImpl(hostActivity).getHomeTopics(getKind(), page, pageSize,
				location == null ? 0 : location.getLatitude(),
				location == null ? 0 : location.getLongitude());
	}
}
