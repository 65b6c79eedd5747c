/*
 * Reuses the parent's insert with "##" and offset 1; inserting into empty text gives "##" with the
 * caret between the two marks.
 */
package com.brasanix.share.android.view;

/**
 * 在光标处插入话题"##", 光标放在两个#之间
 */
class ToTopicClickListener extends ToClickListener {

	ToTopicClickListener(MCShareStatusView view) {
		super(view, "##", 1);
	}
}
