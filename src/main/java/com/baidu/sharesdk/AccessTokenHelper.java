/*
 * Persists per-platform access tokens and an API key in one private SharedPreferences file, with
 * each token stored as a JSON string under its media type name. saveToken turns a relative
 * lifetime into an absolute expiry before writing. getAccessToken parses that record back, and
 * isAccessTokenValid compares the expiry with the current time. getTokenList joins the stored
 * tokens of several platforms. Every write uses commit, so it finishes before the method returns.
 */
package com.baidu.sharesdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

public class AccessTokenHelper {

    private SharedPreferences preferences = null;

    public AccessTokenHelper(Context context) {
        super();
        // Every instance opens the same named file, so tokens saved through one helper are visible
        // to any other.
        preferences = context.getSharedPreferences("baidu_share_sdk",
                Context.MODE_PRIVATE);
    }

    public void cleanAccessToken(String mediatype) {
        preferences.edit().remove(mediatype).commit();
    }

    public AccessTokenHelper$Access2Token getAccessToken(String mediatype) {
        AccessTokenHelper$Access2Token at = null;
        String content = preferences.getString(mediatype, null);
        JSONObject obj;
        if (content != null) {
            at = new AccessTokenHelper$Access2Token(this);
            try {
                // If parsing fails part way, the object is still returned with whatever fields
                // were set; a missing expiry stays 0, which isAccessTokenValid treats as expired.
                obj = new JSONObject(preferences.getString(mediatype, null));
                at.setAccess_token(obj.getString("access_token"));
                at.setExpires_time(obj.getLong("expires_in"));
            } catch (JSONException localJSONException) {
                // ignore
            }
        }
        return at;
    }

    public String getApi_key() {
        return preferences.getString("apikey", null);
    }

    /**
     * Platforms with no stored record are skipped. For example, with ["a","b","c"] and only a and
     * c saved, the result is "tokA,tokC"; an empty array gives "".
     */
    public String getTokenList(String[] mediatypes) {
        String tokenList = "";
        if (mediatypes.length > 0) {
            for (String mediatype : mediatypes) {
                AccessTokenHelper$Access2Token mAccessToken = getAccessToken(mediatype);
                if (mAccessToken != null)
                    tokenList = tokenList + mAccessToken.getAccess_token()
                            + ",";
            }
            if (!"".equals(tokenList)) // 去掉末尾的逗号
                tokenList = tokenList
                        .substring(0, tokenList.length() - 1);
        }
        return tokenList;
    }

    /**
     * False when nothing is stored or when the stored expiry is not later than now.
     */
    public boolean isAccessTokenValid(String mediatype) {
        AccessTokenHelper$Access2Token accesstoken = getAccessToken(mediatype);
        boolean result = false;
        if (accesstoken != null) {
            // 确保现在的时间比过期的时间小才有效
            if (System.currentTimeMillis() < accesstoken
                    .getExpires_time()) {
                result = true;
            }
        }
        return result;

    }

    public void putApi_Key(String strapi_key) {
        preferences.edit().putString("apikey", strapi_key).commit();
    }

    public void saveToken(Bundle bundle) {
        if (bundle == null || bundle.isEmpty())
            return;
        JSONObject obj = new JSONObject();
        try {

            obj.put("access_token", bundle.getString("access_token"));
            // For example, expires_in "3600" saved at time T stores T + 3,600,000 ms. A missing or
            // non-numeric value makes Long.valueOf throw NumberFormatException, which this catch
            // does not handle.
            obj.put("expires_in", System.currentTimeMillis()
                    + Long.valueOf(bundle.getString("expires_in")) * 1000);
        } catch (JSONException e) {
            // ignore
        }

        // The key is the bundle's media_type, which is the same string later passed to
        // getAccessToken and cleanAccessToken.
        preferences.edit()
                .putString(bundle.getString("media_type"), obj.toString())
                .commit();
    }
}
