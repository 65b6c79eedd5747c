/*
 * Passes a tap on the hide button to MCShareStatusView.collapseButtons for the view given at
 * construction.
 */
package com.brasanix.share.android.view;

import android.view.View;

/**
 * 收起短信、邮件、网页按钮
 */
class HideClickListener implements View.OnClickListener {

	private final MCShareStatusView view;

	HideClickListener(MCShareStatusView view) {
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		MCShareStatusView.collapseButtons(view);
	}
}
