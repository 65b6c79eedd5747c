/*
 * Wraps the caller's listener for an authorization started by share(). A successful authorization
 * either goes on to send the pending content or is reported to the caller, while API results and
 * errors pass straight through.
 */
package com.baidu.sharesdk;

import android.os.Bundle;

/**
 * share() 中授权的监听器：授权成功后有待分享的内容就接着发送，否则把授权结果交给调用者；
 * 其它结果原样交给调用者。菜单中的授权监听器由它派生。
 */
public class AuthShareListener implements ShareListener {
    protected final BaiduSocialShare share;
    protected final ShareListener listener;
    protected final ShareContent content;
    protected final String mediaType;

    protected AuthShareListener(BaiduSocialShare share, ShareListener listener, ShareContent content,
            String mediaType) {
        this.share = share;
        this.listener = listener;
        this.content = content;
        this.mediaType = mediaType;
    }

    @Override
    public void onAuthComplete(Bundle values) {
        // When content is set, the values are dropped and the caller's listener goes to
        // sendShareContent instead of receiving onAuthComplete; with null content, the values
        // reach the caller.
        if (content != null) {
            share.sendShareContent(mediaType, content, listener);
        } else {
            listener.onAuthComplete(values);
        }
    }

    @Override
    public void onApiComplete(String responses) {
        listener.onApiComplete(responses);
    }

    @Override
    public void onError(BaiduShareException e) {
        listener.onError(e);
    }
}
