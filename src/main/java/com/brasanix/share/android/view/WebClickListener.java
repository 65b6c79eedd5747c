/*
 * Opens the share link in whatever app handles a view intent, and does nothing for a null or blank
 * link.
 */
package com.brasanix.share.android.view;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * 用浏览器打开分享的链接; 没有链接时不做什么
 */
class WebClickListener implements View.OnClickListener {

	private final MCShareStatusView view;

	WebClickListener(MCShareStatusView view) {
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		// trim makes a link made only of spaces count as empty.
		if (view.shareLink != null && !"".equals(view.shareLink.trim())) {
			try {
				// Uri.parse does not validate the link, so a malformed one fails only when
				// starting the activity, and the catch below absorbs that.
				view.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(view.shareLink)));
			} catch (Exception e) {
				// no activity can handle the intent
			}
		}
	}
}
