/*
 * Any touch outside the posts dropdown hides it. Returning true consumes the touch.
 */
package com.brasanix.forum.android.ui.activity;

import android.view.MotionEvent;
import android.view.View;

/**
 * 点菜单外: 收起菜单
 */
public class TransparentTouchListener implements View.OnTouchListener {

	private PostsActivity activity;

	public TransparentTouchListener(PostsActivity activity) {
		this.activity = activity;
	}

	public boolean onTouch(View v, MotionEvent event) {
		activity.setDropdownVisible(false);
		return true;
	}
}
