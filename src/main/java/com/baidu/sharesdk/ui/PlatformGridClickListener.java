/*
 * Item click handler for the ShareMenuDialog grid. The clicked position indexes
 * Utility.getSupportPlatforms, and then the menu is closed. Platforms supported through Baidu go
 * to ShareMenuDialog.onPlatformSelected; any other platform is sent directly through
 * BaiduSocialShare.
 */
package com.baidu.sharesdk.ui;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;

import com.baidu.sharesdk.BaiduSocialShare;
import com.baidu.sharesdk.ShareContent;
import com.baidu.sharesdk.ShareListener;
import com.baidu.sharesdk.Utility;

/**
 * ShareMenuDialog 网格中一格的点击：位置对应平台列表。收起菜单，百度授权的平台先打开编辑框（或授权），其余直接分享
 */
class PlatformGridClickListener implements AdapterView.OnItemClickListener {
    private final ShareMenuDialog dialog;
    private final Activity activity;
    private final ShareContent content;
    private final ShareListener listener;
    private final BaiduSocialShare share;

    PlatformGridClickListener(ShareMenuDialog dialog, Activity activity, ShareContent content,
            ShareListener listener, BaiduSocialShare share) {
        this.dialog = dialog;
        this.activity = activity;
        this.content = content;
        this.listener = listener;
        this.share = share;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The grid must list platforms in the same order as getSupportPlatforms; position 2 picks
        // the third platform in that list.
        String platform = Utility.getSupportPlatforms().get(position);
        // The menu is closed before either branch, so it goes away whichever way the share
        // continues.
        dialog.finish();
        if (Utility.isBaiduPlatformSupport(platform)) {
            ShareMenuDialog.onPlatformSelected(dialog, activity, content, listener, platform);
        } else {
            share.sendShareContent(platform, content, listener);
        }
    }
}
