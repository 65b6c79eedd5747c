/*
 * Home tab of trends, loaded by TopicTabFragment under the kind "trends".
 */
package com.brasanix.forum.android.ui.activity.fragment;

/**
 * 首页页签: 动态
 */
public class TrendsFragment extends TopicTabFragment {

	protected String getKind() {
		return "trends";
	}
}
