/*
 * Passes a tap on the mail button to MCShareStatusView.shareViaSendIntent for the view given at
 * construction.
 */
package com.brasanix.share.android.view;

import android.view.View;

/**
 * 交给邮件等能发送的应用分享
 */
class MailClickListener implements View.OnClickListener {

	private final MCShareStatusView view;

	MailClickListener(MCShareStatusView view) {
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		MCShareStatusView.shareViaSendIntent(view);
	}
}
