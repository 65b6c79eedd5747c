/*
 * Toggles the navigation bar using navMode. When navMode is 1, it sets navMode to 0, hides
 * navLayout and contentLayout, and shows navShowImg. For any other value it does the opposite and
 * sets navMode to 1.
 */
package com.brasanix.forum.android.ui.activity;

import android.view.View;

/**
 * 收起或展开导航栏(navMode 1 展开, 0 收起)
 */
public class ShowNavClickListener implements View.OnClickListener {

	private BaseFragmentActivity activity;

	public ShowNavClickListener(BaseFragmentActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		if (activity.navMode == 1) {
			activity.navMode = 0;
			activity.navLayout.setVisibility(View.GONE);
			activity.contentLayout.setVisibility(View.GONE);
			activity.navShowImg.setVisibility(View.VISIBLE);
		} else {
			activity.navMode = 1;
			activity.navShowImg.setVisibility(View.GONE);
			activity.navLayout.setVisibility(View.VISIBLE);
			activity.contentLayout.setVisibility(View.VISIBLE);
		}
	}
}
