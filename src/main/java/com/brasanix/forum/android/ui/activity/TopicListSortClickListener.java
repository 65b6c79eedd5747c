/*
 * Base for the topic sort items. Each click stores the subclass's sortType, sets the title, closes
 * the menu and reloads page 1.
 */
package com.brasanix.forum.android.ui.activity;

import android.view.View;
import android.widget.TextView;

/**
 * 选一种主题排序: 标题显示它(全部则显示版块名), 收起菜单, 从第 1 页载入
 */
public class TopicListSortClickListener implements View.OnClickListener {

	private TopicListActivity activity;
	private int sortType;

	protected TopicListSortClickListener(TopicListActivity activity, int sortType) {
		this.activity = activity;
		this.sortType = sortType;
	}

	public void onClick(View v) {
		activity.sortType = sortType;
		// sortType 1 shows the board name; every other sortType shows the clicked TextView's
		// label.
		activity.boardNameText.setText(sortType == 1 ? activity.boardName : ((TextView) v).getText());
		TopicListActivity.showFilter(activity, false);
		activity.footerPagerBar.goToPage(1);
	}
}
