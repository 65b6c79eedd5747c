/*
 * Watches the authorization page's WebView and turns its final redirect into a listener callback.
 * Ordinary pages load normally. A URL starting with SUCCESS_URL is intercepted: its fragment is
 * parsed into a Bundle, the progress dialog is dismissed, and then either an error or a saved
 * token is reported. A finished page only stops the progress display, while a load error dismisses
 * the dialog and reports code 2 with the WebView's description.
 */
package com.baidu.sharesdk;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

/**
 * 授权页的 WebViewClient。redirect_uri 为 oob 时，登录完成后页面转到 login_success，
 * 结果（access_token、expires_in、media_type 或 error_code）在地址的 # 之后。
 */
class AuthWebViewClient extends WebViewClient {
    static final String SUCCESS_URL = "http://openapi.baidu.com/social/oauth/2.0/login_success";
    private final AuthDialog dialog;
    private final ShareListener listener;
    private final Activity activity;

    AuthWebViewClient(AuthDialog dialog, ShareListener listener, Activity activity) {
        this.dialog = dialog;
        this.listener = listener;
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Returning false lets the WebView load every other URL itself.
        if (!url.startsWith(SUCCESS_URL)) {
            return false;
        }
        Bundle values = new Bundle();
        String fragment = Uri.parse(url).getEncodedFragment();
        try {
            // Pieces with no name before '=' are skipped, so a missing fragment leaves the Bundle
            // empty and the success branch runs. For example, #access_token=a%2Bb&expires_in=3600
            // gives access_token "a+b" and expires_in "3600".
            for (String pair : (fragment == null ? "" : fragment).split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    values.putString(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
                            URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
        } catch (UnsupportedEncodingException e) {
            // Every Java platform must support UTF-8, so this branch is not expected to run.
            throw new IllegalStateException(e);
        }
        dialog.progressDialog.dismiss();
        // An error_code takes priority over any token in the same fragment. It must be an integer
        // string, or parseInt throws NumberFormatException out of this callback.
        String error = values.getString("error_code");
        if (error != null) {
            listener.onError(dialog.getErrorException(activity, Integer.parseInt(error)));
        } else {
            dialog.tokenHelper.saveToken(values);
            listener.onAuthComplete(values);
        }
        // Returning true keeps the WebView from loading the success page itself.
        return true;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        dialog.progressDialog.stopShowingProgress();
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        dialog.progressDialog.dismiss();
        listener.onError(new BaiduShareException(2, description));
    }
}
