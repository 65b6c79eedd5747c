/*
 * A user tab that loads each page of recommended users from ForumDataServiceImpl.
 */
package com.brasanix.forum.android.ui.activity.fragment;

import com.brasanix.forum.android.service.impl.ForumDataServiceImpl;

import java.util.List;

/**
 * 用户页签: 推荐用户
 */
public class RecommendUsersFragment extends UserTabFragment {

	protected List load(int page, int pageSize) {
		return new ForumDataServiceImpl(hostActivity).getRecommendUsers(page, pageSize);
	}
}
