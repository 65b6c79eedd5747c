/*
 * Button handler for one platform in ShareMenuLineDialog. It closes the menu, then calls
 * ShareMenuLineDialog.shareToPlatform with the captured activity, content, listener and platform.
 */
package com.baidu.sharesdk.ui;

import android.app.Activity;
import android.view.View;

import com.baidu.sharesdk.ShareContent;
import com.baidu.sharesdk.ShareListener;

/**
 * ShareMenuLineDialog 中一个平台按钮的点击：收起菜单并分享到该平台
 */
class ShareItemClickListener implements View.OnClickListener {
    private final ShareMenuLineDialog dialog;
    private final Activity activity;
    private final ShareContent content;
    private final ShareListener listener;
    private final String platform;

    ShareItemClickListener(ShareMenuLineDialog dialog, Activity activity, ShareContent content,
            ShareListener listener, String platform) {
        this.dialog = dialog;
        this.activity = activity;
        this.content = content;
        this.listener = listener;
        this.platform = platform;
    }

    @Override
    public void onClick(View v) {
        // finish comes first, so the menu has begun closing before the share goes on.
        dialog.finish();
        ShareMenuLineDialog.shareToPlatform(dialog, activity, content, listener, platform);
    }
}
