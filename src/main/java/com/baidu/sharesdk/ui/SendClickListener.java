/*
 * Share button handler that forwards the activity, the content and the result listener to
 * ShareDialog.sendShareContent.
 */
package com.baidu.sharesdk.ui;

import android.app.Activity;
import android.view.View;

import com.baidu.sharesdk.ShareContent;
import com.baidu.sharesdk.ShareListener;

/**
 * “分享”把编辑框中的内容发到选中的平台
 */
class SendClickListener implements View.OnClickListener {
    private final ShareDialog dialog;
    private final Activity activity;
    private final ShareContent content;
    private final ShareListener listener;

    SendClickListener(ShareDialog dialog, Activity activity, ShareContent content, ShareListener listener) {
        this.dialog = dialog;
        this.activity = activity;
        this.content = content;
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // Passes the content object captured at construction; the selected platforms are held by
        // the dialog itself.
        dialog.sendShareContent(activity, content, listener);
    }
}
