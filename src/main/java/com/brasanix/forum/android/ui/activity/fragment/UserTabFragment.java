/*
 * Shared base for the user list tabs. Subclasses supply load; this class builds a FriendsAdapter
 * over the loaded rows, with PAGE_SIZE as its page size.
 */
package com.brasanix.forum.android.ui.activity.fragment;

import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import com.brasanix.ad.android.ui.activity.helper.MCAdHelper;
import com.brasanix.forum.android.ui.activity.adapter.FriendsAdapter;
import com.brasanix.forum.android.util.AsyncImageLoader;

import java.util.List;

/**
 * 用户页签(推荐、好友、附近的人); 点一行看他的主页
 */
public abstract class UserTabFragment extends ListTabFragment {

	protected BaseAdapter createAdapter(List rows) {
		// A single AsyncImageLoader fills both image-loading parameters of FriendsAdapter, so the
		// two share one set of loaded pictures.
		AsyncImageLoader imageLoader = new AsyncImageLoader(hostActivity);
		return new FriendsAdapter(hostActivity, rows, imageLoader, 0, imageLoader,
				new MCAdHelper(hostActivity), LayoutInflater.from(hostActivity), PAGE_SIZE);
	}
}
