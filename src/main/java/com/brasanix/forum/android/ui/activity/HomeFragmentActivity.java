/*
 * Builds the home screen from a TabHost and a ViewPager that TabPagerHelper links together. Four
 * tabs are added, each tied to a fragment class, and the title, back and publish buttons come from
 * the shared header. The current tab's tag is saved with the instance state and restored in
 * onCreate. createTabView uses the inflater from initData, so initView needs initData to have run
 * first.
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
import com.brasanix.forum.android.ui.activity.fragment.HotTopicFragment;
import com.brasanix.forum.android.ui.activity.fragment.NewTopicFragment;
import com.brasanix.forum.android.ui.activity.fragment.SurroundTopicFragment;
import com.brasanix.forum.android.ui.activity.fragment.TrendsFragment;
import com.brasanix.forum.android.util.StringUtil;

/**
 * 主界面, 显示论坛主要信息
 */
public class HomeFragmentActivity extends BaseFragmentActivity {

	private Button titleButton;
	private Button backButton;
	private Button publishButton;

	private ViewPager viewPager;

	private TabHost tabHost;
	private  TabPagerHelper tabAdapter;

	private String newTopicTitle;
	private String hotTopicTitle;
	private String trendsTitle;
	private String surroundTopicTitle;

	LayoutInflater layoutInflater;

	@Override
	protected final void initData() {
		layoutInflater = LayoutInflater.from(this);
	}
	
	@Override
	protected final void initView() {
		
		setContentView(resourceHelper.getLayoutId("mc_forum_home_activity"));
		tabHost = (TabHost) findViewById(android.R.id.tabhost);
		// setup() must be called before tabs are added to a TabHost found with findViewById.
		tabHost.setup();
		viewPager = (ViewPager) findViewById(resourceHelper.getViewId("pager"));
		tabAdapter = new TabPagerHelper(this, tabHost, viewPager);

		newTopicTitle = getResources().getString(
				resourceHelper.getStringId("mc_forum_new_topic"));
		hotTopicTitle = getResources().getString(
				resourceHelper.getStringId("mc_forum_hot_topic"));
		trendsTitle = getResources().getString(
				resourceHelper.getStringId("mc_forum_trends"));
		surroundTopicTitle = getResources().getString(
				resourceHelper.getStringId("mc_forum_surround_topic"));

		// Each tab's tag is its displayed title, so a saved tag is a localized title string. The
		// order of the addTab calls sets the tab order: trends, new, hot, surround.
		tabAdapter.addTab(tabHost.newTabSpec(trendsTitle).setIndicator(
				createTabView(trendsTitle)), TrendsFragment.class);
		tabAdapter.addTab(tabHost.newTabSpec(newTopicTitle).setIndicator(
				createTabView(newTopicTitle)), NewTopicFragment.class);
		tabAdapter.addTab(tabHost.newTabSpec(hotTopicTitle).setIndicator(
				createTabView(hotTopicTitle)), HotTopicFragment.class);
		tabAdapter.addTab(tabHost.newTabSpec(surroundTopicTitle)
				.setIndicator(createTabView(surroundTopicTitle)),
				SurroundTopicFragment.class);

		titleButton = (Button) findViewById(resourceHelper
				.getViewId("mc_forum_title_btn"));
		backButton = (Button) findViewById(resourceHelper
				.getViewId("mc_forum_back_btn"));
		publishButton = (Button) findViewById(resourceHelper
				.getViewId("mc_forum_publish_btn"));
	}

	@Override
	protected final void initListener() {
	
		// The title falls back to the home title string when the custom one is missing, which
		// makes getString throw, or when it is empty.
		String forumName = null;

		try {
			forumName = getString(resourceHelper.getStringId("mc_forum_title_name"));
		} catch (Exception e) {
		}
		if (StringUtil.isEmpty(forumName)) {
			forumName = getString(resourceHelper.getStringId("mc_forum_home_title"));
		}
		titleButton.setText(forumName);

		backButton.setOnClickListener(new HomeBackClickListener(this));

		publishButton.setOnClickListener(new HomePublishClickListener(this));
	}

	/**
	 * Inflates a fresh indicator view for each tab and puts its title in the tab's text view.
	 */
	private View createTabView(final String text) {
		View view = layoutInflater.inflate(
				resourceHelper.getLayoutId("mc_forum_home_tabs_item"), null);
		TextView tv = (TextView) view.findViewById(resourceHelper
				.getViewId("mc_forum_home_tab"));
		tv.setText(text);
		return view;
	}

	/**
	 * Restoring by tag needs tabHost to exist, and tabHost is set only in initView during
	 * super.onCreate.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState != null)
			tabHost.setCurrentTabByTag(savedInstanceState.getString("tab"));
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// The current tab's tag is stored under "tab", the key onCreate reads back.
		if (outState != null)
			outState.putString("tab", tabHost.getCurrentTabTag());
	}

}
