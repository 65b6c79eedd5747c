/*
 * A TopicTabFragment that supplies "new" as its kind.
 */
package com.brasanix.forum.android.ui.activity.fragment;

/**
 * 首页页签: 最新主题
 */
public class NewTopicFragment extends TopicTabFragment {

	protected String getKind() {
		return "new";
	}
}
