/*
 * A TopicTabFragment that supplies "hot" as its kind.
 */
package com.brasanix.forum.android.ui.activity.fragment;

/**
 * 首页页签: 热门主题
 */
public class HotTopicFragment extends TopicTabFragment {

	protected String getKind() {
		return "hot";
	}
}
