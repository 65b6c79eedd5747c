/*
 * Passes a tap on the SMS button to MCShareStatusView.shareBySms for the view given at
 * construction.
 */
package com.brasanix.share.android.view;

import android.view.View;

/**
 * 用短信(有图片时彩信)分享
 */
class SmsClickListener implements View.OnClickListener {

	private final MCShareStatusView view;

	SmsClickListener(MCShareStatusView view) {
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		MCShareStatusView.shareBySms(view);
	}
}
