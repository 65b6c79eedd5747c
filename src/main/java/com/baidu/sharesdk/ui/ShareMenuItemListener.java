/*
 * Cell click handler for the SelectShareMenuDialog grid. The platform name is read from the
 * clicked view's tag, and then the menu is closed. Baidu-supported platforms go to
 * dialog.shareToMedia; others are sent directly through BaiduSocialShare.
 */
package com.baidu.sharesdk.ui;

import android.app.Activity;
import android.view.View;

import com.baidu.sharesdk.BaiduSocialShare;
import com.baidu.sharesdk.ShareContent;
import com.baidu.sharesdk.ShareListener;
import com.baidu.sharesdk.Utility;

/**
 * 平台网格中一格的点击：格子的 tag 是平台名。收起菜单，百度授权的平台先打开编辑框（或授权），其余直接分享
 */
class ShareMenuItemListener implements View.OnClickListener {
    private final SelectShareMenuDialog dialog;
    private final Activity activity;
    private final ShareContent content;
    private final ShareListener listener;
    private final BaiduSocialShare share;

    ShareMenuItemListener(SelectShareMenuDialog dialog, Activity activity, ShareContent content,
            ShareListener listener, BaiduSocialShare share) {
        this.dialog = dialog;
        this.activity = activity;
        this.content = content;
        this.listener = listener;
        this.share = share;
    }

    @Override
    public void onClick(View v) {
        // The tag must be the platform String; any other tag object throws ClassCastException
        // here.
        String platform = (String) v.getTag();
        // Closing happens before either branch, so the menu goes away however the share proceeds.
        dialog.finish();
        if (Utility.isBaiduPlatformSupport(platform)) {
            dialog.shareToMedia(activity, content, listener, platform);
        } else {
            share.sendShareContent(platform, content, listener);
        }
    }
}
