/*
 * Wraps share content as a WeChat web page message and sends it through the given IWXAPI, to a
 * chat or to the timeline depending on the constructor flag.
 */
package com.baidu.sharesdk.weixin;

import android.content.Context;

import com.baidu.sharesdk.ShareContent;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXWebpageObject;

/**
 * 把分享内容做成微信网页消息，发给微信好友或朋友圈
 */
public class WXSendReq {
    private final IWXAPI api;
    private final boolean timeline;

    public WXSendReq(IWXAPI api, Context context, boolean timeline) {
        this.api = api;
        this.timeline = timeline;
    }

    public boolean sendShareContent(ShareContent content) {
        WXMediaMessage message = new WXMediaMessage(new WXWebpageObject(content.getUrl()));
        message.title = content.getTitle();
        message.description = content.getContent();
        message.thumbData = content.getImageData();
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The transaction id joins the prefix with the current time in milliseconds.
        req.transaction = "webpage" + System.currentTimeMillis();
        req.message = message;
        // timeline true posts to the timeline; false sends to a single chat session.
        req.scene = timeline ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        // Returns sendReq's result unchanged.
        return api.sendReq(req);
    }
}
