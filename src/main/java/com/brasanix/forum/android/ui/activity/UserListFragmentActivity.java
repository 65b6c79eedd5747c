/*
 * Hosts three tabs (recommended users, friends and nearby users), each a fragment, in a TabHost
 * joined to a ViewPager through TabPagerHelper. Each tab's tag and indicator text is its localized
 * title, and the indicator view is inflated from a shared item layout. The current tab tag is
 * saved under "tab" and selected again when the activity is recreated.
 */
package com.brasanix.forum.android.ui.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TabHost;
import android.widget.TextView;

import com.brasanix.forum.android.ui.activity.adapter.TabPagerHelper;
import com.brasanix.forum.android.ui.activity.fragment.RecommendUsersFragment;
import com.brasanix.forum.android.ui.activity.fragment.SurroundUsersFragment;
import com.brasanix.forum.android.ui.activity.fragment.UserFriendsFragment;

public class UserListFragmentActivity extends BaseFragmentActivity {
	private TabHost tabHost;
	private ViewPager pager;
	private TabPagerHelper pagerHelper;
	private Button backButton;
	LayoutInflater inflater;

	private View createTabIndicator(String tabName) {
		// Inflated without a parent, since TabHost attaches the indicator view itself; the label
		// inside gets the tab name.
		View v = this.inflater.inflate(
				resourceHelper.getLayoutId("mc_forum_home_tabs_item"),
				null);
		TextView tv = (TextView) v.findViewById(resourceHelper.getViewId("mc_forum_home_tab"));
		tv.setText(tabName);
		return v;
	}

	@Override
	protected final void initViews() {
		setContentView(resourceHelper.getLayoutId(
				"mc_forum_user_list_fragment_activity"));
		this.tabHost = ((TabHost) findViewById(android.R.id.tabhost));
		// setup must be called on a TabHost found by id before any tab is added.
		this.tabHost.setup();
		this.pager = ((ViewPager) findViewById(resourceHelper.getViewId("pager")));
		this.pagerHelper = new TabPagerHelper(this, this.tabHost, this.pager);
		String title = getResources().getString(
				resourceHelper.getStringId("mc_forum_recommend_users"));
		String title1 = getResources().getString(
				resourceHelper.getStringId("mc_forum_user_friends"));
		String title2 = getResources().getString(
				resourceHelper.getStringId("mc_forum_surround_users"));
		// Tabs are added in display order; the title string doubles as the tag used for saving and
		// restoring.
		this.pagerHelper.addTab(this.tabHost.newTabSpec(title)
				.setIndicator(createTabIndicator(title)),
				RecommendUsersFragment.class);
		this.pagerHelper.addTab(this.tabHost.newTabSpec(title1)
				.setIndicator(createTabIndicator(title1)),
				UserFriendsFragment.class);
		this.pagerHelper.addTab(this.tabHost.newTabSpec(title2).setIndicator(
				createTabIndicator(title2)), SurroundUsersFragment.class);

		this.backButton = ((Button) findViewById(resourceHelper.getViewId("mc_forum_back_btn")));
	}

	@Override
	protected final void initInflater() {
		this.inflater = LayoutInflater.from(this);
	}

	@Override
	protected final void bindListeners() {
		this.backButton.setOnClickListener(new UserListBackClickListener(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Restores the tab by the saved tag; tabHost must already be set by initViews at this
		// point.
		if (savedInstanceState != null)
			this.tabHost.setCurrentTabByTag(savedInstanceState.getString("tab"));
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Stores the current tag, which is the localized title, not an index.
		if (outState != null)
			outState.putString("tab", this.tabHost.getCurrentTabTag());
	}
}
