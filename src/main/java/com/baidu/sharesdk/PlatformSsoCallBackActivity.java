/*
 * A transparent-style activity that shows a centered progress spinner while an SSO handshake runs.
 * onCreate reads "platform" and "client_id" from the intent extras and starts the matching handler
 * with its auth listener. The external app's result comes back through onActivityResult, which
 * routes it to the handler by request code. requestAccessToken then exchanges the resulting media
 * token through MediaTokenTask. The static authLisenter is shared with callers that launch this
 * activity.
 */
package com.baidu.sharesdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.baidu.sharesdk.R.DrawableUtils;
import com.baidu.sharesdk.qqsso.QQSsoHandler;
import com.baidu.sharesdk.sinasso.WeiboSsoHandler;

/**
 * 公共单点登陆界面，支持新浪微博和QQ单点登陆。
 * 需要在AndroidManifest中注册：
 * <activity android:name="com.baidu.sharesdk.PlatformSsoCallBackActivity"/>
 */
public class PlatformSsoCallBackActivity extends Activity {
    /**
     * 单点登陆授权所使用的ShareListener
     */
    public static ShareListener authLisenter;

    /**
     * Set in onCreate and read by requestAccessToken, so a token exchange must come after
     * onCreate.
     */
    String clientId;

    private WeiboSsoHandler weiboSsoHandler = null;// 新浪微博单点登陆

    private QQSsoHandler qqSsoHandler = null;// QQ单点登陆

    /**
     * onActivityResult forwards a result only when its request code equals one of these two
     * values.
     */
    private final int weiboRequestCode = 32973;
    private final int qqRequestCode = 5657;

    /**
     * 用第三方平台的media token换取access_token，参数为空时不做处理
     */
    static void requestAccessToken(PlatformSsoCallBackActivity activity, String mediaToken, String mediaUid,
            String mediaType) {
        // All three values must be non-null, since isEmpty would otherwise throw. If any of them
        // is empty, nothing is sent.
        if (!mediaToken.isEmpty() && !mediaUid.isEmpty() && !mediaType.isEmpty()) {
            Bundle params = new Bundle();
            // Builds a media_token grant carrying the client id stored in onCreate. MediaTokenTask
            // runs it asynchronously.
            params.putString("grant_type", "media_token");
            params.putString("media_token", mediaToken);
            params.putString("media_uid", mediaUid);
            params.putString("media_type", mediaType);
            params.putString("client_id", activity.clientId);
            params.putString("client_type", "android");
            new MediaTokenTask(activity).execute(new Bundle[]{params});
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both request codes are checked independently. A result for a handler that was never
        // created is dropped.
        if (weiboRequestCode == requestCode) {
            if (weiboSsoHandler != null) {
                weiboSsoHandler.authorizeCallBack(requestCode, resultCode, data);
            }
        }
        if (qqRequestCode == requestCode) {
            if (qqSsoHandler != null) {
                qqSsoHandler.authorizeCallBack(requestCode, resultCode, data);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        RelativeLayout layout = new RelativeLayout(this);
        layout.setBackgroundDrawable(DrawableUtils.getDrawable(this, "tray_background"));
        android.widget.RelativeLayout.LayoutParams dgLays =
                new android.widget.RelativeLayout.LayoutParams(android.widget.RelativeLayout.LayoutParams.MATCH_PARENT,
                        android.widget.RelativeLayout.LayoutParams.MATCH_PARENT);
        layout.setLayoutParams(dgLays);
        ProgressBar progressBar = new ProgressBar(this);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                android.widget.RelativeLayout.LayoutParams.WRAP_CONTENT,
                android.widget.RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        layout.addView(progressBar, lp);
        setContentView(layout);
        // The launching intent must carry extras with a "platform" value, or this throws
        // NullPointerException.
        Bundle bundle = this.getIntent().getExtras();
        String mediaType = bundle.getString("platform");
        clientId = bundle.getString("client_id");
        // The comparison ignores case. Any other platform value leaves the spinner showing and
        // starts no authorization.
        if (mediaType.equalsIgnoreCase("sinaweibo")) {
            String appkey = OssUtility.getWeiboSsoAppKey();
            // Handlers are created once per activity instance and use the static app keys current
            // at that moment.
            if (weiboSsoHandler == null) {
                weiboSsoHandler = new WeiboSsoHandler(this, appkey);
            }
            weiboSsoHandler.getAuthToken(new WeiboSsoAuthListener(this), null);
        } else if (mediaType.equalsIgnoreCase("qqdenglu")) {
            String appkey = OssUtility.getQQSsoAppKey();
            if (qqSsoHandler == null) {
                qqSsoHandler = new QQSsoHandler(this, appkey);
            }
            qqSsoHandler.getAuthToken(new QQSsoAuthListener(this), null);
        }

    }
}
