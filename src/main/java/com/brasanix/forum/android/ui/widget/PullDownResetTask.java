/*
 * Runnable that ends the pull-down header by calling MCPullDownView.end.
 */
package com.brasanix.forum.android.ui.widget;

/**
 * 下拉头归位(关闭)
 */
public class PullDownResetTask implements Runnable {

	private MCPullDownView view;

	public PullDownResetTask(MCPullDownView view) {
		this.view = view;
	}

	public void run() {
		view.end();
	}
}
