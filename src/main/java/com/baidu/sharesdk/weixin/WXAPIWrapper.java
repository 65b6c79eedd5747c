/*
 * Caches one registered WeChat IWXAPI, which is rebuilt and re-registered whenever the context or
 * app id differs from the cached ones. It also stores an app key.
 */
package com.baidu.sharesdk.weixin;

import android.content.Context;

import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * 保存一个已向微信注册的 IWXAPI，上下文或 appId 改变时重新创建并注册
 */
public class WXAPIWrapper {
    private static IWXAPI api;
    private static Context apiContext;
    private static String wxAppId;
    private static String appKey;

    public static synchronized IWXAPI getInstance(Context context, String appId) {
        // Context is compared by identity and appId by equals, so a null appId throws
        // NullPointerException. synchronized keeps two callers from each creating an instance.
        if (api == null || context != apiContext || !appId.equals(wxAppId)) {
            api = WXAPIFactory.createWXAPI(context, appId);
            api.registerApp(appId);
            apiContext = context;
            wxAppId = appId;
        }
        return api;
    }

    /** 百度分享的 appKey */
    public static void setAppKey(String key) {
        appKey = key;
    }
}
