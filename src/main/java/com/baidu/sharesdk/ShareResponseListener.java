/*
 * Checks the raw reply of an API call before it reaches the caller. A JSON object carrying
 * error_code is reported through onError with that code and message. Anything else that parses as
 * an object goes to onApiComplete unchanged. Authorization results and errors pass straight
 * through.
 */
package com.baidu.sharesdk;

import android.os.Bundle;

import com.baidu.sharesdk.R.DrawableUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 解析分享接口的 JSON 应答：带 error_code 的应答转成 BaiduShareException，其余原样交给调用者
 */
class ShareResponseListener implements ShareListener {
    final BaiduSocialShare share;
    final ShareListener listener;

    ShareResponseListener(BaiduSocialShare share, ShareListener listener) {
        this.share = share;
        this.listener = listener;
    }

    @Override
    public void onAuthComplete(Bundle values) {
        listener.onAuthComplete(values);
    }

    @Override
    public void onApiComplete(String responses) {
        try {
            // Text that is not a JSON object, such as an HTML page, throws here and becomes code 2
            // with the localized service-unavailable text. An error_code that cannot be read as an
            // int ends the same way.
            JSONObject reply = new JSONObject(responses);
            if (reply.has("error_code")) {
                // error_msg is optional; without it, optString gives an empty message.
                listener.onError(new BaiduShareException(reply.getInt("error_code"),
                        reply.optString("error_msg")));
            } else {
                listener.onApiComplete(responses);
            }
        } catch (JSONException e) {
            listener.onError(new BaiduShareException(2,
                    DrawableUtils.getString(share.context, "Error_Service_Not_Available")));
        }
    }

    @Override
    public void onError(BaiduShareException e) {
        listener.onError(e);
    }
}
