/*
 * Performs one blocking request through Utility.openUrl on whatever thread runs it and reports
 * through a single listener call. The UTF-8 text of the reply body goes to onApiComplete, even
 * when the HTTP status is an error. Any IOException becomes error code 2 with the localized
 * service-unavailable text.
 */
package com.baidu.sharesdk;

import android.os.Bundle;

import com.baidu.sharesdk.R.DrawableUtils;

import java.io.IOException;

/**
 * 在线程池中向百度分享服务发送一次请求，应答交给 listener 解析
 */
class HttpRequestRunnable implements Runnable {
    private final BaiduSocialShare share;
    private final boolean isUploadPic;
    private final String url;
    private final Bundle params;
    private final String method;
    private final ShareListener listener;

    HttpRequestRunnable(BaiduSocialShare share, boolean isUploadPic, String url, Bundle params,
            String method, ShareListener listener) {
        this.share = share;
        this.isUploadPic = isUploadPic;
        this.url = url;
        this.params = params;
        this.method = method;
        this.listener = listener;
    }

    @Override
    public void run() {
        try {
            listener.onApiComplete(new String(Utility.openUrl(url, method, params, isUploadPic), "UTF-8"));
        } catch (IOException e) {
            listener.onError(new BaiduShareException(2,
                    DrawableUtils.getString(share.context, "Error_Service_Not_Available")));
        }
    }
}
