/*
 * Stand-in for the old WeChat open SDK (com.tencent.mm.sdk.openapi, not served here): WeChat is
 * another app. Only the calls the share SDK makes.
 */
package com.tencent.mm.sdk.openapi;

public interface IWXAPI {

    boolean registerApp(String appId);

    /** Hands the request to the WeChat app; false when it cannot be reached. */
    boolean sendReq(SendMessageToWX.Req req);
}
