/*
 * Holds the arguments of one setupAuthDialog call so that the call can be posted and run later.
 * Run passes the dialog, activity, page URL, media type and listener on unchanged, exactly as they
 * were given at construction.
 */
package com.baidu.sharesdk;

import android.app.Activity;

/**
 * 授权对话框显示后，延时构建其中的标题栏与登录页
 */
class AuthDialogSetupRunnable implements Runnable {
    private final AuthDialog dialog;
    private final Activity activity;
    private final String url;
    private final String mediaType;
    private final ShareListener listener;

    AuthDialogSetupRunnable(AuthDialog dialog, Activity activity, String url, String mediaType, ShareListener listener) {
        this.dialog = dialog;
        this.activity = activity;
        this.url = url;
        this.mediaType = mediaType;
        this.listener = listener;
    }

    @Override
    public void run() {
        dialog.setupAuthDialog(activity, url, mediaType, listener);
    }
}
