/*
 * Callback that reloads the current page after an action in a list item.
 */
package com.brasanix.forum.android.ui.delegate;

/**
 * 列表项里的操作(投票、收藏等)完成后, 让界面重新载入当前页
 */
public interface RefreshContentDelegate {
	void refreshContent();
}
