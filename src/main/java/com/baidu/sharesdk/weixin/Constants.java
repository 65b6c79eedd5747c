/*
 * WeChat sharing constants; the share type enum has a single web page value.
 */
package com.baidu.sharesdk.weixin;

/**
 * 微信分享所用的常量
 */
public class Constants {

    /**
     * 分享到微信的资源类型
     */
    public enum WeiXinShareType {
        WEB_PAGE
    }
}
