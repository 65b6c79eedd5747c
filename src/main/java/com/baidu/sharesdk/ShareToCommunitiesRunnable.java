/*
 * Builds one share request for several platforms and runs it synchronously on the current thread.
 * It reads the stored tokens for the given platforms and stops with error 110 if the list is
 * empty. Otherwise it copies the content fields into a Bundle and sends it to the share API
 * through HttpRequestRunnable, whose reply is checked by ShareResponseListener.
 */
package com.baidu.sharesdk;

import android.content.Context;
import android.os.Bundle;

/**
 * 一次请求把内容分享到多个已授权的平台，各平台的 access_token 以逗号相连
 */
class ShareToCommunitiesRunnable implements Runnable {
    private final BaiduSocialShare share;
    private final Context context;
    private final String[] platforms;
    private final ShareContent content;
    private final ShareListener listener;

    ShareToCommunitiesRunnable(BaiduSocialShare share, Context context, String[] platforms,
            ShareContent content, ShareListener listener) {
        this.share = share;
        this.context = context;
        this.platforms = platforms;
        this.content = content;
        this.listener = listener;
    }

    @Override
    public void run() {
        String tokens = new AccessTokenHelper(context).getTokenList(platforms);
        // An empty token string stops here, before any request is built.
        if (tokens.length() == 0) {
            listener.onError(new BaiduShareException(110, "Access Token not exist"));
            return;
        }
        Bundle params = new Bundle();
        params.putString("access_token", tokens);
        params.putString("client_type", "android");
        params.putString("title", content.getTitle());
        params.putString("content", content.getContent());
        params.putString("url", content.getUrl());
        params.putString("pic_url", content.getImageUrl());
        // Null fields still go into the Bundle. encodeUrl and multipartBody send only String
        // values as text, so null strings drop out, and a null pic leaves no image part.
        params.putByteArray("pic", content.getImageData());
        params.putString("local_uri", content.getLocalUri());
        // needUploadPic selects the multipart body, the only form that carries the pic bytes or
        // the local_uri file. Calling run directly keeps the request on this runnable's thread.
        new HttpRequestRunnable(share, content.needUploadPic(),
                "https://openapi.baidu.com/social/api/2.0/share", params, "POST",
                new ShareResponseListener(share, listener)).run();
    }
}
