/*
 * Reuses ShareResponseListener unchanged: error_code replies become errors, and other JSON passes
 * through.
 */
package com.baidu.sharesdk;

/**
 * 用户信息接口的应答与分享接口格式相同，同样解析
 */
class UserInfoResponseListener extends ShareResponseListener {

    UserInfoResponseListener(BaiduSocialShare share, ShareListener listener) {
        super(share, listener);
    }
}
