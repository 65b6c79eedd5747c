/*
 * Adapts Weibo login results to the SSO activity. On success, the Weibo token and uid go to
 * requestAccessToken with media type sinaweibo. Errors and exceptions alike report code 4 and
 * finish the activity, while a cancel finishes it silently.
 */
package com.baidu.sharesdk;

import android.os.Bundle;

import com.baidu.sharesdk.sinasso.WeiboSsoListener;

/**
 * 新浪微博客户端单点登录的结果：成功时用微博 token 换百度 access_token，失败时报告并关闭界面
 */
class WeiboSsoAuthListener implements WeiboSsoListener {
    private final PlatformSsoCallBackActivity activity;

    WeiboSsoAuthListener(PlatformSsoCallBackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(Bundle values) {
        // Missing or null values become empty strings rather than null.
        PlatformSsoCallBackActivity.requestAccessToken(activity, values.getString("access_token", ""),
                values.getString("uid", ""), "sinaweibo");
    }

    @Override
    public void onError(String error) {
        PlatformSsoCallBackActivity.authLisenter.onError(new BaiduShareException(4, error));
        activity.finish();
    }

    @Override
    public void onCancel() {
        activity.finish();
    }

    @Override
    public void onException(String error) {
        onError(error);
    }
}
