/*
 * Passes a tap on the expand button to MCShareStatusView.expandButtons for the view given at
 * construction.
 */
package com.brasanix.share.android.view;

import android.view.View;

/**
 * 展开短信、邮件、网页按钮
 */
class ExpandClickListener implements View.OnClickListener {

	private final MCShareStatusView view;

	ExpandClickListener(MCShareStatusView view) {
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		MCShareStatusView.expandButtons(view);
	}
}
