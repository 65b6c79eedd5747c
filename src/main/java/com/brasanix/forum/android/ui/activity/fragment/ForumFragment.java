/*
 * Base for the forum fragments that fixes the order of view creation. onCreateView stores the host
 * activity and a ResourceUtil for it, then runs initData, initViews and bindListeners in turn and
 * returns the view that initViews built. Subclasses can rely on data existing before views, and
 * views existing before listeners.
 */
package com.brasanix.forum.android.ui.activity.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brasanix.forum.android.util.ResourceUtil;

/**
 * 论坛碎片的基类: 建界面时依次 initData, initViews(返回根视图), bindListeners
 */
public abstract class ForumFragment extends Fragment {

	protected View rootView;
	protected ResourceUtil resourceUtil;
	protected Activity hostActivity;

	protected abstract void initData();

	protected abstract View initViews(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState);

	protected abstract void bindListeners();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		hostActivity = getActivity();
		resourceUtil = ResourceUtil.getInstance(hostActivity);
		initData();
		View view = initViews(inflater, container, savedInstanceState);
		bindListeners();
		return view;
	}
}
