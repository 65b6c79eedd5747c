/*
 * Home tab listing nearby topics; TopicTabFragment loads it under the kind "surround".
 */
package com.brasanix.forum.android.ui.activity.fragment;

/**
 * 首页页签: 附近的主题(按本机存的位置)
 */
public class SurroundTopicFragment extends TopicTabFragment {

	protected String getKind() {
		return "surround";
	}
}
