/*
 * Feeds a two-page ViewPager: page 0 is a MessageListFragment and page 1 a MessageTabFragment. The
 * page 1 instance is kept so the screen can reach the chat page through getChatRoomFragment.
 */
package com.brasanix.forum.android.ui.activity.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;

import com.brasanix.forum.android.ui.activity.fragment.MessageListFragment;
import com.brasanix.forum.android.ui.activity.fragment.MessageTabFragment;

/**
 * 私信的两页: 0 私信列表, 1 和一个用户聊天
 */
public class MsgPagerAdapter extends FragmentPagerAdapter {

	private ViewPager viewPager;
	/**
	 * Null until page 1 is first instantiated.
	 */
	private MessageTabFragment chatRoomFragment;

	public MsgPagerAdapter(FragmentManager fragmentManager, ViewPager viewPager) {
		super(fragmentManager);
		this.viewPager = viewPager;
	}

	public MessageTabFragment getChatRoomFragment() {
		return chatRoomFragment;
	}

	public void setPageChangeListener(ViewPager.OnPageChangeListener listener) {
		// A null listener is ignored, which keeps whatever listener the pager already has.
		if (listener != null) {
			viewPager.setOnPageChangeListener(listener);
		}
	}

	@Override
	public Fragment getItem(int position) {
		return position == 1 ? new MessageTabFragment() : new MessageListFragment();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// the screen may make the chat page before the pager lays out; that one is the page
		if (position == 1 && chatRoomFragment != null && !chatRoomFragment.isDetached()) {
			return chatRoomFragment;
		}
		Object fragment = super.instantiateItem(container, position);
		// Only page 1 is remembered. The fragment may come back from the FragmentManager rather
		// than from getItem, and caching it here keeps getChatRoomFragment pointing at the one
		// actually shown.
		if (position == 1) {
			chatRoomFragment = (MessageTabFragment) fragment;
		}
		return fragment;
	}

	@Override
	public int getCount() {
		return 2;
	}
}
