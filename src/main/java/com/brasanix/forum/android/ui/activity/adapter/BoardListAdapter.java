/*
 * Backs an expandable board list in which each category is a group whose children are its boards.
 * Group rows show the category name plus an ad box. Child rows show the board name and today's
 * count, and open the board when tapped.
 */
package com.brasanix.forum.android.ui.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brasanix.ad.android.ui.activity.helper.MCAdExhibitionHelper;
import com.brasanix.ad.android.ui.activity.helper.MCAdHelper;
import com.brasanix.forum.android.config.AppConfig;
import com.brasanix.forum.android.model.BoardCategory;
import com.brasanix.forum.android.model.BoardItem;
import com.brasanix.forum.android.util.ResourceUtil;

import java.util.List;

/**
 * 板块列表: 分组(BoardCategory)下是版块(BoardItem); 分组 i 上方是广告位 101+i 的广告.
 * 点版块打开它的主题列表.
 */
public class BoardListAdapter extends BaseExpandableListAdapter {

	private Context context;
	private List categories;
	private LayoutInflater inflater;
	private MCAdHelper adHelper;
	private ResourceUtil resource;
	/**
	 * The ad list handed to every group's ad box; it stays null until setAdList is called.
	 */
	private List adList;

	public BoardListAdapter(Context context, List categories, LayoutInflater inflater,
			MCAdHelper adHelper) {
		this.context = context;
		this.categories = categories;
		this.inflater = inflater;
		this.adHelper = adHelper;
		this.resource = ResourceUtil.getInstance(context);
	}

	/**
	 * Replaces the categories and redraws at once.
	 */
	public void setBoardList(List categories) {
		this.categories = categories;
		notifyDataSetChanged();
	}

	public void setAdList(List adList) {
		// Unlike setBoardList, this does not notify, so new ads appear when group views are next
		// built.
		this.adList = adList;
	}

	public int getGroupCount() {
		return categories.size();
	}

	public int getChildrenCount(int groupPosition) {
		return ((BoardCategory) categories.get(groupPosition)).getBoardList().size();
	}

	public Object getGroup(int groupPosition) {
		return categories.get(groupPosition);
	}

	public Object getChild(int groupPosition, int childPosition) {
		return ((BoardCategory) categories.get(groupPosition)).getBoardList().get(childPosition);
	}

	public long getGroupId(int groupPosition) {
		return ((BoardCategory) categories.get(groupPosition)).getId();
	}

	public long getChildId(int groupPosition, int childPosition) {
		return ((BoardItem) getChild(groupPosition, childPosition)).getId();
	}

	/**
	 * The ids come from the category and board models, so they hold across redraws as long as the
	 * model ids are unique.
	 */
	public boolean hasStableIds() {
		return true;
	}

	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	public View getGroupView(int groupPosition, boolean isExpanded, View convertView,
			ViewGroup parent) {
		// A recycled row is reused as it is; a new row is inflated only when none is passed in.
		View view = convertView != null ? convertView : inflater.inflate(
				resource.getLayoutId("mc_forum_board_group_item"), null);
		BoardCategory category = (BoardCategory) categories.get(groupPosition);
		((TextView) view.findViewById(resource.getViewId("mc_forum_board_group_name_text")))
				.setText(category.getName());
		RelativeLayout adBox = (RelativeLayout) view.findViewById(resource.getViewId("mc_ad_box"));
		// The box is hidden before each fill, so a recycled row does not start with the previous
		// group's box visible.
		adBox.setVisibility(View.GONE);
		// The ad position is 101 plus the group index: group 0 uses 101, and group 2 uses 103.
		MCAdExhibitionHelper.setAdViewBox(adBox, 101 + groupPosition, inflater, adList, "publish",
				adHelper, AppConfig.getInstance(context).getAppKey());
		return view;
	}

	public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
			View convertView, ViewGroup parent) {
		View view = convertView != null ? convertView : inflater.inflate(
				resource.getLayoutId("mc_forum_board_item"), null);
		// Today's count shows in brackets only when it is positive: 5 gives "(5)", and 0 gives an
		// empty string.
		BoardItem board = (BoardItem) getChild(groupPosition, childPosition);
		((TextView) view.findViewById(resource.getViewId("mc_forum_board_name_text")))
				.setText(board.getName());
		((TextView) view.findViewById(resource.getViewId("mc_forum_board_today_text")))
				.setText(board.getTodayNum() > 0 ? "(" + board.getTodayNum() + ")" : "");
		// A new listener on each bind ties the click to the board now in this recycled row.
		view.setOnClickListener(new BoardItemClickListener(context, board));
		return view;
	}
}
