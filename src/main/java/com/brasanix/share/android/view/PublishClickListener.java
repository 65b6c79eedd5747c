/*
 * Passes a tap on the publish button to MCShareStatusView.checkAndPublish, which decides whether
 * to publish.
 */
package com.brasanix.share.android.view;

import android.view.View;

/**
 * 发布到选中的网站
 */
class PublishClickListener implements View.OnClickListener {

	private final MCShareStatusView view;

	PublishClickListener(MCShareStatusView view) {
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		MCShareStatusView.checkAndPublish(view);
	}
}
