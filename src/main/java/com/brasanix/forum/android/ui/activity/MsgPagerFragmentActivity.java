/*
 * Hosts a two-page pager: page 1 is the chat fragment and page 0 is the other page. Intent extras
 * choose the page and the chat partner. onNewIntent parses them again, so a reused instance opens
 * the new chat. onResume passes the partner details to the chat fragment and then shows the page.
 * The back key first leaves page 1 for page 0 when the chat was not the page asked for, or when a
 * pending position was set.
 */
package com.brasanix.forum.android.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;

import com.brasanix.forum.android.ui.activity.adapter.MsgPagerAdapter;
import com.brasanix.forum.android.ui.activity.fragment.MessageTabFragment;
import com.brasanix.forum.android.util.LogUtils;

/**
 * 消息的模块(有个pager进行滑动的tab)，包括消息列表和消息详情(聊天界面)
 */
public class MsgPagerFragmentActivity extends BaseFragmentActivity {

	private MsgPagerAdapter pagerAdapter;

	protected ViewPager viewPager;

	private int fragmentId;

	/**
	 * Holds the page the latest intent asked for; the back-key check compares against it.
	 */
	private int lastFragmentId = -1;

	/**
	 * -1 means none is set; resetPendingPosition sets 0, which is enough to make back go to page
	 * 0.
	 */
	private int pendingPosition = -1;

	private long chatUserId = 0;

	private String chatUserNickname = null;

	private int blackUserStatus = 0;

	/**
	 * Missing extras give page 0, user ID 0, a null nickname and status 0.
	 */
	private void parseIntent(Intent intent) {
		fragmentId = intent.getIntExtra("msgFragmentID", 0);
		lastFragmentId = fragmentId;
		chatUserId = intent.getLongExtra("chatUserId", 0);
		chatUserNickname = intent.getStringExtra("chatUserNickname");
		blackUserStatus = intent.getIntExtra("blackUserStatus", 0);
	}
	
	@Override
	protected final void initData() {
		parseIntent(getIntent());
	}
	
	/**
	 * Example: on page 1 with lastFragmentId 1, back calls handleBack; once this has run, back
	 * moves to page 0 instead.
	 */
	public final void resetPendingPosition() {
		pendingPosition = 0;
	}
	
	@Override
	protected final void initView() {
		
		setContentView(resourceHelper.getLayoutId("mc_forum_msg_pager_fragments"));
		viewPager = (ViewPager) findViewById(resourceHelper.getViewId("mc_forum_pager"));
		pagerAdapter = new MsgPagerAdapter(
				getSupportFragmentManager(), viewPager);
		viewPager.setAdapter(pagerAdapter);
	}
	
	@Override
	protected final void initListener() {
		
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back is consumed in both branches, so the default handler never sees it.
			if (viewPager.getCurrentItem() == 1
					&& (lastFragmentId != 1 || pendingPosition != -1))
				viewPager.setCurrentItem(0);
			else
				handleBack();
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		parseIntent(intent);
	}

	@Override
	protected void onResume() {
		super.onResume();
		
		// Page 1 needs the chat fragment set up before it is shown.
		if (fragmentId == 1){
			
			MessageTabFragment messageTabFragment = ((MsgPagerAdapter)viewPager
			.getAdapter()).getChatRoomFragment();
			
			// If the adapter has not yet made the chat fragment, instantiateItem for position 1
			// gets it.
			if(messageTabFragment == null){
				messageTabFragment = (MessageTabFragment)pagerAdapter.instantiateItem(
						viewPager, 1);
			}
			
			messageTabFragment.setChatUserId(chatUserId);
			messageTabFragment.setChatUserNickname(chatUserNickname);
			messageTabFragment.setBlackUserStatus(blackUserStatus);
			messageTabFragment.updateChatRoom();
			viewPager.setCurrentItem(1);
			LogUtils.debug(MsgPagerFragmentActivity.class.getSimpleName(),
					"goFragment MsgChatRoomFragment");
			
			
		}else{
			viewPager.setCurrentItem(0);
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		// The adapter's page listener is set again on each start.
		pagerAdapter.setPageChangeListener(pageChangeListener);
	}

}
