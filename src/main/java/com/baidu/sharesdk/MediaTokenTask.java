/*
 * Exchanges a platform login result for a stored access token. doInBackground posts the given
 * Bundle to TOKEN_URL and remembers its media_type. onPostExecute, on the UI thread, parses the
 * reply and either saves and reports the token or reports an error to the static authLisenter. In
 * every case it then finishes the activity.
 */
package com.baidu.sharesdk;

import android.os.AsyncTask;
import android.os.Bundle;

import com.baidu.sharesdk.R.DrawableUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

/**
 * 用第三方平台单点登录得到的 media token 向百度换取 access_token，保存后通知授权监听器
 */
class MediaTokenTask extends AsyncTask<Bundle, Void, String> {
    static final String TOKEN_URL = "https://openapi.baidu.com/social/oauth/2.0/token";
    private final PlatformSsoCallBackActivity activity;
    private String mediaType;

    MediaTokenTask(PlatformSsoCallBackActivity activity) {
        this.activity = activity;
    }

    @Override
    protected String doInBackground(Bundle... params) {
        // mediaType is written here on the background thread and read in onPostExecute; AsyncTask
        // makes writes in doInBackground visible to onPostExecute.
        mediaType = params[0].getString("media_type");
        try {
            return new String(Utility.openUrl(TOKEN_URL, "POST", params[0], false), "UTF-8");
        } catch (IOException e) {
            // A network failure returns null, which onPostExecute treats as an empty reply.
            return null;
        }
    }

    @Override
    protected void onPostExecute(String response) {
        ShareListener listener = PlatformSsoCallBackActivity.authLisenter;
        try {
            // An empty object has no access_token, so it falls to the else branch and reports code
            // 2 with the localized service-unavailable text.
            JSONObject reply = new JSONObject(response != null ? response : "{}");
            if (reply.has("access_token")) {
                Bundle values = new Bundle();
                values.putString("access_token", reply.getString("access_token"));
                // getString throws JSONException when expires_in is absent, so a reply that has a
                // token but no expiry is reported as code 2 and nothing is saved.
                values.putString("expires_in", reply.getString("expires_in"));
                values.putString("media_type", mediaType);
                new AccessTokenHelper(activity).saveToken(values);
                listener.onAuthComplete(values);
            } else {
                listener.onError(new BaiduShareException(reply.optInt("error_code", 2),
                        reply.optString("error_msg", DrawableUtils.getString(activity, "Error_Service_Not_Available"))));
            }
        } catch (JSONException e) {
            listener.onError(new BaiduShareException(2,
                    DrawableUtils.getString(activity, "Error_Service_Not_Available")));
        }
        // Reached after every outcome, including the JSON failure path.
        activity.finish();
    }
}
