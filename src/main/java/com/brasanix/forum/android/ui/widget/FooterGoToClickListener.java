/*
 * Go button of the pager bar: parses the typed page, hides the soft keyboard, and jumps there only
 * when the number lies within 1 to the total page count.
 */
package com.brasanix.forum.android.ui.widget;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 跳到输入的页码; 不在 1 到总页数之间就不跳, 页码框回到当前页
 */
public class FooterGoToClickListener implements View.OnClickListener {

	private PagerBar bar;

	public FooterGoToClickListener(PagerBar bar) {
		this.bar = bar;
	}

	public void onClick(View v) {
		int page;
		try {
			page = Integer.parseInt(bar.getPageText().trim());
		} catch (RuntimeException e) {
			// Empty or non-numeric text, or text that was never set, becomes 0 and so falls
			// outside the valid range.
			page = 0;
		}
		((InputMethodManager) bar.getPageEdit().getContext().getSystemService(Context.INPUT_METHOD_SERVICE))
				.hideSoftInputFromWindow(bar.getPageEdit().getWindowToken(), 0);
		// For example, with 5 pages, typing "7" or "0" puts the current page back in the box and
		// does not jump.
		if (page < 1 || page > bar.getTotalPage()) {
			bar.getPageEdit().setText("" + bar.getCurrentPage());
			return;
		}
		bar.goToPage(page);
	}
}
