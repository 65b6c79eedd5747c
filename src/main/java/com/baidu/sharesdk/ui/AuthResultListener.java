/*
 * Authorization listener used after a platform is picked from a share menu. On success it opens
 * the share editing dialog for the same share object, content, platform and listener. Its other
 * callbacks are inherited from AuthShareListener.
 */
package com.baidu.sharesdk.ui;

import android.app.Activity;
import android.os.Bundle;

import com.baidu.sharesdk.AuthShareListener;
import com.baidu.sharesdk.BaiduSocialShare;
import com.baidu.sharesdk.ShareContent;
import com.baidu.sharesdk.ShareListener;

/**
 * 从菜单选平台后的授权监听器：授权成功就打开分享编辑框，其余结果交给调用者
 */
class AuthResultListener extends AuthShareListener {
    final Activity activity;

    /**
     * The menu-specific constructors only take the BaiduSocialShare out of the dialog and delegate
     * to the general constructor.
     */
    AuthResultListener(ShareMenuDialog dialog, Activity activity, ShareContent content,
            ShareListener listener, String platform) {
        this(dialog.socialShare, activity, content, listener, platform);
    }

    AuthResultListener(ShareMenuLineDialog dialog, Activity activity, ShareContent content,
            ShareListener listener, String platform) {
        this(dialog.share, activity, content, listener, platform);
    }

    AuthResultListener(BaiduSocialShare share, Activity activity, ShareContent content,
            ShareListener listener, String platform) {
        super(share, listener, content, platform);
        this.activity = activity;
    }

    @Override
    public void onAuthComplete(Bundle values) {
        // share, content, mediaType and listener come from the base class; the values bundle is
        // not used here.
        new ShareDialog(share).startDialog(activity, content, mediaType, listener);
    }
}
