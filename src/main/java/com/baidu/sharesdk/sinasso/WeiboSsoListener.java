/*
 * Callbacks for a Weibo client single sign-on: success with a result Bundle, error, cancel, or
 * failure to connect.
 */
package com.baidu.sharesdk.sinasso;

import android.os.Bundle;

/**
 * 新浪微博客户端单点登录的结果
 */
public interface WeiboSsoListener {

    /** 登录成功，values 为微博返回的结果（access_token、uid、expires_in 等） */
    void onComplete(Bundle values);

    void onError(String error);

    void onCancel();

    /** 连接微博客户端失败 */
    void onException(String error);
}
