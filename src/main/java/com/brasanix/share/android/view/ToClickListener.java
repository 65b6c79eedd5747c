/*
 * Inserts a mark at the caret of the status view's text box, moves the caret to the given offset
 * within it and brings up the soft keyboard; the default mark is "@" with the caret after it.
 */
package com.brasanix.share.android.view;

import android.view.View;
import android.widget.EditText;

/**
 * 在光标处插入"@"(提到某人), 并弹出键盘
 */
class ToClickListener implements View.OnClickListener {

	private final MCShareStatusView view;
	private final String mark;
	private final int cursor;

	ToClickListener(MCShareStatusView view) {
		this(view, "@", 1);
	}

	/** cursor: 插入后光标在mark里的位置 */
	ToClickListener(MCShareStatusView view, String mark, int cursor) {
		this.view = view;
		this.mark = mark;
		this.cursor = cursor;
	}

	@Override
	public void onClick(View v) {
		EditText editText = view.contentEditText;
		// getSelectionStart is -1 when the text has no selection, so it is clamped to 0 and the
		// mark goes at the front.
		int start = Math.max(editText.getSelectionStart(), 0);
		editText.getText().insert(start, mark);
		// Example: "@" inserted at 5 with cursor 1 leaves the caret at 6, just after it.
		editText.setSelection(start + cursor);
		MCShareStatusView.showSoftInput(view, editText);
	}
}
