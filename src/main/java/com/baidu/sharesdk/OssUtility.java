/*
 * Holds process-wide static app keys for the two SSO flows, along with fixed OAuth scope lists.
 * BaiduSocialShare.supportQQSso and supportWeiBoSso write the keys through the setters.
 * PlatformSsoCallBackActivity reads them when it builds its SSO handlers.
 */
package com.baidu.sharesdk;

/**
 * SSO登录所用的AppKey及权限配置
 */
public class OssUtility {

    /**
     * This initial value is what the getter returns until setWeiboSsoAppKey replaces it.
     */
    private static String weiboSsoAppKey = "YOUR_WEIBO_APP_KEY";

    /**
     * This initial value is what the getter returns until setQQSsoAppKey replaces it.
     */
    private static String qqSsoAppKey = "YOUR_QQ_APP_KEY";

    /**
     * 获得QQ SSO登录的AppKey
     */
    public static String getQQSsoAppKey() {
        return qqSsoAppKey;
    }

    /**
     * 获得新浪微博SSO登录的AppKey
     */
    public static String getWeiboSsoAppKey() {
        return weiboSsoAppKey;
    }

    /**
     * No validation happens here. supportQQSso rejects empty keys before calling this setter.
     */
    public static void setQQSsoAppKey(String qqSsoAppKey) {
        OssUtility.qqSsoAppKey = qqSsoAppKey;
    }

    public static void setWeiboSsoAppKey(String weiboSsoAppKey) {
        OssUtility.weiboSsoAppKey = weiboSsoAppKey;
    }

    // QQ scope权限
    public static final String QQ_SCOPE = "get_user_info,get_simple_userinfo,"
            + "get_user_profile,get_app_friends," + "add_share,add_topic,list_album,upload_pic,add_album,"
            + "set_user_face,get_vip_info,get_vip_rich_info,"
            + ("get_intimate_friends_weibo,match_nick_tips_weibo");

    // 新浪微博scope权限
    public static final String SINA_SCOPE = "email,"
            + "direct_messages_read,direct_messages_write,"
            + "friendships_groups_read,friendships_groups_write,"
            + "statuses_to_me_read,follow_app_official_microblog";
}
