package com.baidu.sharesdk;

import android.os.Bundle;

/**
 * 授权与分享的回调接口。网络请求的结果在后台线程回调。
 */
public interface ShareListener {

    /**
     * 授权成功，values 中带有 access_token（登录时还有 expires_in、media_type）
     */
    void onAuthComplete(Bundle values);

    /**
     * 接口调用成功，responses 为服务器返回的 JSON 文本
     */
    void onApiComplete(String responses);

    /**
     * 授权或接口调用失败
     */
    void onError(BaiduShareException e);
}
