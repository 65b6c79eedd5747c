/*
 * Callback that the pager bar calls with the page number to show.
 */
package com.brasanix.forum.android.ui.delegate;

/**
 * 分页条翻页时回调
 */
public interface GoToPageDelegate {
	void goToPage(int page);
}
