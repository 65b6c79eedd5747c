/*
 * Tap on the page box selects all of its text.
 */
package com.brasanix.forum.android.ui.widget;

import android.view.View;

/**
 * 点页码框时全选, 便于直接输入
 */
public class FooterPageEditClickListener implements View.OnClickListener {

	private PagerBar bar;

	public FooterPageEditClickListener(PagerBar bar) {
		this.bar = bar;
	}

	public void onClick(View v) {
		// Selecting everything lets the next keystrokes replace the old number.
		bar.getPageEdit().selectAll();
	}
}
