/*
 * Shows the forum's boards as an expandable list of groups. The list has a hidden search header
 * and a footer with online and total counts, a refresh box and the last update time. initView
 * needs initData to have run first, because it uses the inflater, ad helper and category list that
 * initData creates. BoardListLoadTask does the loading; onCreate and reloadData pass true to it
 * and onRefresh passes false. When usable board data is present, loadBoardAds asks for one ad slot
 * per group, and BoardListAdCallback gets the result. The static helpers act on the fields of the
 * activity they are given.
 */
package com.brasanix.forum.android.ui.activity;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brasanix.ad.android.ui.activity.delegate.MCAdInitDataDelegate;
import com.brasanix.ad.android.ui.activity.helper.MCAdExhibitionHelper;
import com.brasanix.ad.android.ui.activity.helper.MCAdHelper;
import com.brasanix.forum.android.callback.ActivityCallback;
import com.brasanix.forum.android.config.AppConfig;
import com.brasanix.forum.android.model.BoardData;
import com.brasanix.forum.android.service.BoardService;
import com.brasanix.forum.android.service.impl.BoardServiceImpl;
import com.brasanix.forum.android.ui.activity.adapter.BoardListAdapter;
import com.brasanix.forum.android.ui.activity.helper.MCForumLaunchHelper;
import com.brasanix.forum.android.ui.widget.MCHeaderSearchView;
import com.brasanix.forum.android.util.HighlightTextUtil;
import com.brasanix.forum.android.util.StringFormatUtil;
import com.brasanix.forum.android.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 第二层地址 板块列表
 */
public class BoardListActivity extends BasePullDownListActivity implements
		AbsListView.OnScrollListener, MCAdInitDataDelegate, ActivityCallback {

	/**
	 * Set in initData and passed to the adapter; initView also makes a local inflater of the same
	 * name for the footer.
	 */
	private LayoutInflater layoutInflater;

	private Button backButton;
	private Button publishButton;
	private Button titleButton;

	/**
	 * Read from the activity's manifest meta-data in initData; stays false when that lookup fails.
	 */
	private boolean isHeartBeatEnabled = false;
	
	View headerSearchView;
	View footerView;
	LinearLayout refreshBox;
	TextView onlineText;
	TextView totalNumText;
	TextView refreshText;
	TextView lastUpdateText;

	BoardListAdapter boardAdapter;
	ExpandableListView boardListView;
	BoardService boardService;

	BoardData boardData;

	private MCAdHelper adHelper;

	boolean isFirstLoad = true;

	/**
	 * Requests ads only when data exists, has a category list and carries an empty error code; any
	 * other result leaves ads untouched.
	 */
	static void loadBoardAds(BoardListActivity activity, BoardData data) {
		if (data != null && data.getCategoryList() != null
				&& StringUtil.isEmpty(data.getErrorCode())) {
			activity.getDataDoInBackground(data.getCategoryList(), 1);
		}
	}

	/**
	 * Makes the footer visible and fills both count lines, highlighting only the number in each.
	 */
	static void showBoardStatistics(BoardListActivity activity) {
		activity.footerView.setVisibility(View.VISIBLE);
		String onlineFormat = activity.getString(activity.ResourceHelper
				.getStringId("mc_forum_board_online"));
		String totalNumFormat = activity.getString(activity.ResourceHelper
				.getStringId("mc_forum_board_totalnum"));
		// the number is highlighted where the "{" placeholder stands
		int onlineStart = onlineFormat.indexOf('{');
		// Each format string must contain '{', or indexOf returns -1 and the highlight range
		// starts before the text.
		int totalNumStart = totalNumFormat.indexOf('{');
		// String concatenation turns the counts into decimal text; its length sets the highlight
		// end, e.g. 1234 gives start + 4.
		String onlineNum = "" + activity.boardData.getOnlineNum();
		String totalNum = "" + activity.boardData.getTotalNum();
		HighlightTextUtil.setHighlightText(activity, activity.onlineText,
				StringFormatUtil.replaceArgs(activity.ResourceHelper
						.getStringId("mc_forum_board_online"),
						new String[] { onlineNum }, activity), onlineStart,
				onlineStart + onlineNum.length(), "mc_forum_text_hight_color");
		HighlightTextUtil.setHighlightText(activity, activity.totalNumText,
				StringFormatUtil.replaceArgs(activity.ResourceHelper
						.getStringId("mc_forum_board_totalnum"),
						new String[] { totalNum }, activity), totalNumStart,
				totalNumStart + totalNum.length(), "mc_forum_text_hight_color");
	}

	/**
	 * Expands groups 0 to groupCount-1 in turn; with no groups the loop does nothing.
	 */
	static void expandAllGroups(BoardListActivity activity) {
		int groupCount = activity.boardAdapter.getGroupCount();
		for (int i = 0; i < groupCount; i++) {
			activity.boardListView.expandGroup(i);
		}
	}

	/**
	 * The refresh time is stored under this class's name. That is the same key initData reads into
	 * updateTime.
	 */
	static void showRefreshInfo(BoardListActivity activity) {
		// A tap anywhere in the refresh box triggers the refresh handler.
		activity.refreshBox.setOnClickListener(new BoardListRefreshClickListener(activity));
		activity.refreshText.setText(activity.ResourceHelper.getStringId("mc_forum_refresh"));
		long refreshTime = AppConfig.getInstance(activity).getRefreshTime(
				activity.getClass().getName());
		// Puts the stored refresh time, formatted by formatTime, into the "last update" template.
		String lastUpdate = StringFormatUtil.replaceArg(activity.ResourceHelper
				.getStringId("mc_forum_last_update"), StringFormatUtil
				.formatTime(activity, refreshTime), activity);
		activity.lastUpdateText.setText(lastUpdate);
		activity.lastUpdateText.setVisibility(View.VISIBLE);
	}

	/**
	 * headerSearchView is assigned only in initView, so hiding it here needs initView to have run
	 * inside super.onCreate.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		headerSearchView.setVisibility(View.GONE);
		new BoardListLoadTask(this, (byte) 0).execute(true);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected final void initData() {

		layoutInflater = LayoutInflater.from(this);
		adHelper = new MCAdHelper(this);

		// Refresh times are kept per class name, so this screen's time is separate from other
		// screens'.
		updateTime = AppConfig.getInstance(this).getRefreshTime(
				getClass().getName());

		boardService = new BoardServiceImpl(this);
		// Starts with an empty category list so that initView can give the adapter a non-null list
		// before any load finishes.
		boardData = new BoardData();
		boardData.setCategoryList(new ArrayList());

		try {
			// The heart-beat flag comes from this activity's manifest meta-data. Any exception is
			// ignored and leaves the flag false, including the one raised when there is no
			// meta-data and metaData is null.
			ActivityInfo activityInfo = getPackageManager().getActivityInfo(
					getComponentName(), PackageManager.GET_META_DATA);
			Bundle bundle = activityInfo.metaData;
			isHeartBeatEnabled = bundle.getBoolean("isStartHeartBeatService");
			if (isHeartBeatEnabled) {
				// Runs only when the flag is set: prepareToLaunchForum first, then
				// laterToLaunchForum.
				MCForumLaunchHelper.prepareToLaunchForum(this);
				MCForumLaunchHelper.laterToLaunchForum(this);

			}
		} catch (Exception e) {
		}

	}

	@Override
	protected final void initView() {
		
		setContentView(ResourceHelper.getLayoutId("mc_forum_board_list_activity"));
		initListView();
		// The layout's list must be an ExpandableListView, or this cast throws.
		boardListView = (ExpandableListView) listView;

		backButton = (Button) findViewById(ResourceHelper
				.getViewId("mc_forum_back_btn"));

		publishButton = (Button) findViewById(ResourceHelper
				.getViewId("mc_forum_publish_btn"));

		titleButton = (Button) findViewById(ResourceHelper
				.getViewId("mc_forum_title_btn"));
		// The forum title falls back to the default title string when the custom one is missing,
		// which makes getString throw, or when it is empty.
		String forumName = null;

		try {
			forumName = getString(ResourceHelper.getStringId("mc_forum_title_name"));
		} catch (Exception e) {
		}

		if (StringUtil.isEmpty(forumName)) {
			forumName = getString(ResourceHelper
					.getStringId("mc_forum_default_title_name"));
		}
		titleButton.setText(forumName);

		LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = layoutInflater.inflate(
				ResourceHelper.getLayoutId("mc_forum_board_foot_item"), null);

		footerView = view;
		onlineText = (TextView) footerView
				.findViewById(ResourceHelper.getViewId("mc_forum_board_online_text"));
		totalNumText = (TextView) footerView
				.findViewById(ResourceHelper.getViewId("mc_forum_board_totalnum_text"));
		
		refreshBox = (LinearLayout) footerView
				.findViewById(ResourceHelper.getViewId("mc_forum_refresh_box"));
		
		refreshText = (TextView) footerView
				.findViewById(ResourceHelper.getViewId("mc_forum_refresh_text"));
		
		lastUpdateText = (TextView) footerView
				.findViewById(ResourceHelper.getViewId("mc_forum_last_update_text"));
		
		// The header and footer are added before setAdapter, which ListView requires on older
		// platform versions.
		boardListView.addFooterView(view);

		headerSearchView = new MCHeaderSearchView(this).getHeaderSearchView();
		boardListView.addHeaderView(headerSearchView);
		headerSearchView.setVisibility(View.GONE);

		// The adapter gets the same list object that boardData holds.
		boardAdapter = new BoardListAdapter(this, boardData.getCategoryList(),
				this.layoutInflater, adHelper);
		boardListView.setAdapter(boardAdapter);
	}

	@Override
	protected final void initListener() {

		titleButton.setOnClickListener(new BoardListTitleClickListener(this));

		backButton.setOnClickListener(new BoardListBackClickListener(this));

		publishButton.setOnClickListener(new BoardListPublishClickListener(this));
		
		// Group clicks and collapses go to separate listeners that receive this activity.
		boardListView.setOnGroupClickListener(new BoardListGroupClickListener(this));

		boardListView.setOnGroupCollapseListener(new BoardListGroupCollapseListener(this));
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

	}

	@Override
	public void onRefresh() {
		new BoardListLoadTask(this, (byte) 0).execute(false);
	}

	@Override
	public void updateDataOnPostExecute(List data) {

	}

	/**
	 * Before a load, the adapter's list is replaced with a new empty list, so old groups vanish at
	 * once.
	 */
	@Override
	public void initDataOnPreExecute() {
		boardAdapter.setBoardList(new ArrayList<String>());
	}

	/**
	 * Builds one ad key per board group in data and requests ad data for them with the forum key;
	 * pageSize is not read.
	 */
	@Override
	public void getDataDoInBackground(List data, int pageSize) {
		List<Integer> adKeys = new ArrayList<Integer>();
		int index = data.size();
		// one ad position per board group, numbered from 101
		for (int i = 0; i < index; i++) {
			// For three groups, i runs 0 to 2 and the keys are 101, 102 and 103.
			Integer flag = new Integer(i + 101);
			adKeys.add(flag);
		}
		MCAdExhibitionHelper.getAdData(BoardListActivity.this, adKeys,
				adHelper, null, new BoardListAdCallback(this), forumKey);
	}

	@Override
	protected final List getImageUrls() {
		return null;
	}

	@Override
	protected final void reloadData() {
		new BoardListLoadTask(this, (byte) 0).execute(true);
	}
}
