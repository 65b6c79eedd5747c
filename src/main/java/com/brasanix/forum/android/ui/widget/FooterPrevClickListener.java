/*
 * Previous button of the pager bar.
 */
package com.brasanix.forum.android.ui.widget;

import android.view.View;

/**
 * 上一页
 */
public class FooterPrevClickListener implements View.OnClickListener {

	private PagerBar bar;

	public FooterPrevClickListener(PagerBar bar) {
		this.bar = bar;
	}

	public void onClick(View v) {
		// There is no lower-bound check here; page 1 passes 0 to goToPage.
		bar.goToPage(bar.getCurrentPage() - 1);
	}
}
