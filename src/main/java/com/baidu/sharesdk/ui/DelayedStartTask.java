/*
 * Runnable that captures everything needed to build the share editor and, when run, hands it to
 * ShareDialog.initDialogView.
 */
package com.baidu.sharesdk.ui;

import android.app.Activity;

import com.baidu.sharesdk.ShareContent;
import com.baidu.sharesdk.ShareListener;

/**
 * 对话框显示后构建分享编辑框的内容
 */
class DelayedStartTask implements Runnable {
    private final ShareDialog dialog;
    private final Activity activity;
    private final ShareContent content;
    private final String platform;
    private final ShareListener listener;

    DelayedStartTask(ShareDialog dialog, Activity activity, ShareContent content, String platform,
            ShareListener listener) {
        this.dialog = dialog;
        this.activity = activity;
        this.content = content;
        this.platform = platform;
        this.listener = listener;
    }

    /**
     * Does only the build step. All of its state is fixed at construction, so a delayed run uses
     * the same activity, content, platform and listener.
     */
    @Override
    public void run() {
        ShareDialog.initDialogView(dialog, activity, content, platform, listener);
    }
}
