/*
 * Confirm button of the notice dialog: opens the notice's URL in a viewer such as the browser.
 */
package com.brasanix.forum.android.ui.activity.receiver;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * 公告对话框的确定: 在浏览器里打开公告的地址
 */
public class PopNoticeConfirmListener implements DialogInterface.OnClickListener {

	private PopNoticeReceiver receiver;
	private Context context;

	public PopNoticeConfirmListener(PopNoticeReceiver receiver, Context context) {
		this.receiver = receiver;
		this.context = context;
	}

	public void onClick(DialogInterface dialog, int which) {
		// The notice is read from the receiver when the button is pressed, not when the listener
		// is built.
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(receiver.popNotice.getUrl()));
		// NEW_TASK lets startActivity work when the context is not an Activity, such as a
		// receiver's context.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
}
