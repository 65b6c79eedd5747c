package com.brasanix.forum.android.ui.widget;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 跳到输入的页码(限在 1 到总页数之间)
 */
public class FooterGoToClickListener implements View.OnClickListener {

	private MCFooterPagerBar bar;

	public FooterGoToClickListener(MCFooterPagerBar bar) {
		this.bar = bar;
	}

	public void onClick(View v) {
		int page;
		try {
			page = Integer.parseInt(bar.pageText.trim());
		} catch (RuntimeException e) {
			page = bar.currentPage;
		}
		page = Math.max(1, Math.min(page, bar.totalPage));
		((InputMethodManager) bar.activity.getSystemService(Context.INPUT_METHOD_SERVICE))
				.hideSoftInputFromWindow(bar.pageEdit.getWindowToken(), 0);
		bar.goToPage(page);
	}
}
