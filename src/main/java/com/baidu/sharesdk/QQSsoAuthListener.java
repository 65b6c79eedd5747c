/*
 * Adapts QQ login results to the SSO activity. On success, the QQ token and openid go to
 * requestAccessToken with media type qqdenglu. An error is reported with QQ's own code and
 * message, and a cancel just finishes the activity without telling the listener.
 */
package com.baidu.sharesdk;

import com.baidu.sharesdk.qqsso.QQSsoListener;
import com.baidu.sharesdk.qqsso.UiError;

import org.json.JSONObject;

/**
 * QQ 客户端单点登录的结果：成功时用 QQ token 换百度 access_token，失败时报告并关闭界面
 */
class QQSsoAuthListener implements QQSsoListener {
    private final PlatformSsoCallBackActivity activity;

    QQSsoAuthListener(PlatformSsoCallBackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(JSONObject values) {
        // A null result is treated as an empty object, so optString supplies empty strings for
        // both values.
        JSONObject reply = values == null ? new JSONObject() : values;
        PlatformSsoCallBackActivity.requestAccessToken(activity, reply.optString("access_token"),
                reply.optString("openid"), "qqdenglu");
    }

    @Override
    public void onError(UiError error) {
        PlatformSsoCallBackActivity.authLisenter.onError(
                new BaiduShareException(error.errorCode, error.errorMessage));
        activity.finish();
    }

    @Override
    public void onCancel() {
        activity.finish();
    }
}
