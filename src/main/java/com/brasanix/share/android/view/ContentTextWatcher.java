/*
 * Keeps the status view's character count and its count label in step with the text box, updating
 * both after each edit.
 */
package com.brasanix.share.android.view;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 输入时更新字数, 显示为"字数/上限"
 */
class ContentTextWatcher implements TextWatcher {

	private final MCShareStatusView view;

	ContentTextWatcher(MCShareStatusView view) {
		this.view = view;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Counts every char of the whole text rather than words, and stores the total on the view.
		view.wordCount = s.length();
		// Example: 12 characters with a wordLimit of 140 shows "12/140".
		view.upperLimitText.setText(view.wordCount + "/" + view.wordLimit);
	}
}
