/*
 * Next button of the pager bar.
 */
package com.brasanix.forum.android.ui.widget;

import android.view.View;

/**
 * 下一页
 */
public class FooterNextClickListener implements View.OnClickListener {

	private PagerBar bar;

	public FooterNextClickListener(PagerBar bar) {
		this.bar = bar;
	}

	public void onClick(View v) {
		// There is no range check here, so PagerBar.goToPage receives current + 1 as it is.
		bar.goToPage(bar.getCurrentPage() + 1);
	}
}
