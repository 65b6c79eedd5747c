package com.baidu.sharesdk.qqsso;

import org.json.JSONObject;

/**
 * QQ 客户端单点登录的结果
 */
public interface QQSsoListener {

    /** 登录成功，values 为 QQ 返回的 JSON（access_token、openid 等），可能为 null */
    void onComplete(JSONObject values);

    void onError(UiError error);

    void onCancel();
}
