/*
 * Implemented by screens that reload their content on refresh, such as MessageListFragment.
 */
package com.brasanix.forum.android.ui.activity.fragment;

/**
 * 新私信到了要刷新的页面
 */
public interface RefreshableFragment {
	void refresh();
}
