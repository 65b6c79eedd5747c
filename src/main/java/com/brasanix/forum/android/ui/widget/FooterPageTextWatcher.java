/*
 * Keeps PagerBar's typed page text in step with the page box.
 */
package com.brasanix.forum.android.ui.widget;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 记下输入的页码
 */
public class FooterPageTextWatcher implements TextWatcher {

	private PagerBar bar;

	public FooterPageTextWatcher(PagerBar bar) {
		this.bar = bar;
	}

	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	/**
	 * The full text is stored after every edit; FooterGoToClickListener reads it when Go is
	 * pressed.
	 */
	public void afterTextChanged(Editable s) {
		bar.setPageText(s.toString());
	}
}
