/*
 * AuthResultListener for SelectShareMenuDialog: it takes the dialog's share object and otherwise
 * behaves as the base, opening the share editor after authorization.
 */
package com.baidu.sharesdk.ui;

import android.app.Activity;

import com.baidu.sharesdk.ShareContent;
import com.baidu.sharesdk.ShareListener;

/**
 * SelectShareMenuDialog 中选平台后的授权监听器，与另两种菜单的相同
 */
class ShareMenuAuthListener extends AuthResultListener {

    ShareMenuAuthListener(SelectShareMenuDialog dialog, Activity activity, ShareContent content,
            ShareListener listener, String platform) {
        super(dialog.share, activity, content, listener, platform);
    }
}
