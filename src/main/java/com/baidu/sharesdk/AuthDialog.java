/*
 * Runs platform authorization in one of two ways. startAuthDialog hands Sina Weibo or QQ off to
 * PlatformSsoCallBackActivity when the device supports SSO. Otherwise it shows a full-screen
 * AuthProgressDialog with a loading indicator and posts a runnable built from the same arguments
 * 100 ms later. setupAuthDialog fills that dialog with a title bar and a WebView that loads the
 * authorization URL, then slides the content up into view. setupAuthDialog uses the progressDialog
 * field, which only startAuthDialog's non-SSO branch assigns, so that branch must run first.
 * getErrorException turns numeric error codes into localized messages.
 */
package com.baidu.sharesdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.baidu.sharesdk.R.DrawableUtils;
import com.baidu.sharesdk.ui.ShareUIConfiguration;
import com.baidu.sharesdk.ui.ShareUIElement;

public class AuthDialog implements View.OnClickListener {
    protected LinearLayout contentLayout;
    private String clientId;
    protected ImageView backButton;
    protected TextView titleView;
    protected BaiduCommonProgressDialog progressDialog;
    protected WebView webView;
    protected LinearLayout webContainer;
    protected RelativeLayout titleBar;
    protected ShareListener listener;
    protected AccessTokenHelper tokenHelper = null;
    Handler handler = null;
    Runnable runnable = null;
    private Animation slideAnimation;
    private ScrollView scrollView;


    public AuthDialog(String clientId, ShareListener listener) {
        this.clientId = clientId;
        this.listener = listener;
        // The no-argument Handler binds to the calling thread's Looper, so the constructor must
        // run on a thread that has one, normally the UI thread.
        this.handler = new Handler();
    }

    /**
     * Only codes 2, 3, 4, 100, 111 and 112 map to a string resource. For example, 111 looks up
     * "Error_Session_Experid". Any other code yields an exception with an empty message but still
     * carries the code.
     */
    public BaiduShareException getErrorException(Activity activity,
                                                 int errorCode) {
        String message = "";
        switch (errorCode) {
            default:
                break;
            case 2:
                message = DrawableUtils.getString(activity, "Error_Service_Not_Available");
                break;
            case 111:
                message = DrawableUtils.getString(activity, "Error_Session_Experid");
                break;
            case 100:
                message = DrawableUtils.getString(activity, "Error_Miss_Parameter");
                break;
            case 112:
                message = DrawableUtils.getString(activity, "Error_No_Active_Platform");
                break;
            case 3:
                message = DrawableUtils.getString(activity, "Error_More_Frequent_Invoke_API");
                break;
            case 4:
                message = DrawableUtils.getString(activity, "Error_Thirdparty_Platform_Error");
                break;
        }
        return new BaiduShareException(errorCode, message);
    }

    @Override
    public void onClick(View view) {
        // Only dismisses the dialog; no listener is notified from this path.
        if (view.equals(this.backButton))
            this.progressDialog.dismiss();
    }


    public void setupAuthDialog(Activity activity,
                                String authUrl,
                                String mediaType,
                                ShareListener authLisenter) {
        // createInstance must come before getInstance. Removing session cookies means the
        // authorization page does not reuse a session-scoped login left in the WebView.
        CookieSyncManager.createInstance(activity);
        CookieManager.getInstance().removeSessionCookie();
        CookieSyncManager.getInstance().sync();

        // 初始化tokenhelper
        tokenHelper = new AccessTokenHelper(activity);
        // 初始化UI
        contentLayout = new LinearLayout(activity);
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        scrollView = new ScrollView(activity);
        // Setup the Title Bar
        titleBar = new RelativeLayout(activity);
        titleBar.setBackgroundDrawable(DrawableUtils.getDrawable(activity,
                "title_background"));
        titleBar.setId(1);
        RelativeLayout.LayoutParams titleBarLayout = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        titleBarLayout.addRule(RelativeLayout.ALIGN_LEFT);
        titleBarLayout.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);

        //返回按钮
        int paddingLeft = Utility.dip2px(activity, 20.0F);

        // Setup the back button in the title bar
        titleBarLayout.height = Utility.dip2px(activity, 47.0F);
        // The width adds the extra left padding to the bar height: 47 dp + 20 dp = 67 dp.
        titleBarLayout.width = titleBarLayout.height + paddingLeft;
        backButton = new ImageView(activity);
        backButton.setId(2);
        // Element type (4, 2) configures the back button. When there is no config or no drawable,
        // the bundled "returnbutton" image is resized to 19×17 dp.
        ShareUIElement element = ShareUIConfiguration.getInstance()
                .getElementConfigByElementType(4, 2);
        if ((element == null) || (element.getBackgroundDrawable() == null)) {
            backButton.setImageDrawable(DrawableUtils.resizeImage(activity,
                    "returnbutton",
                    Utility.dip2px(activity, 19.0F),
                    Utility.dip2px(activity, 17.0F)));
        } else {
            backButton.setImageDrawable(element.getBackgroundDrawable());
        }
        // 设置title bar上返回按钮的点击事件响应
        int margin = Utility.dip2px(activity, 12.0F);
        // The left padding is 12 + 20 = 32 dp and the other sides are 12 dp, so the icon sits
        // inset from the left edge.
        backButton.setPadding(margin + paddingLeft, margin, margin, margin);
        titleBar.addView(backButton, titleBarLayout);
        backButton.setOnClickListener(this);

        // title bar上中间的文字
        RelativeLayout.LayoutParams titleBarTextLayout = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        titleBarTextLayout.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        titleBarTextLayout.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        titleView = new TextView(activity);
        titleView.setText(DrawableUtils.getString(activity, "auth_account"));
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
        ShareUIElement title = ShareUIConfiguration.getInstance()
                .getElementConfigByElementType(4, 1);
        // A configured color of 0 counts as "not set", so fully transparent black cannot be chosen
        // as the title color.
        if (title != null && title.getTextColor() != 0) {
            titleView.setTextColor(title.getTextColor());
        }
        // A configured title background replaces the "title_background" drawable set on the bar
        // earlier.
        if (title != null && title.getBackgroundDrawable() != null) {
            titleBar.setBackgroundDrawable(title.getBackgroundDrawable());
        }
        titleBar.addView(titleView, titleBarTextLayout);

        // 添加title bar到自定义对话框中
        LinearLayout.LayoutParams titleBarWapperLayout = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                Utility.dip2px(activity, 47.0F));
        titleBar.setLayoutParams(titleBarWapperLayout);

        // 构造WebView
        webView = new WebView(activity);
        webView.getSettings().setJavaScriptEnabled(true);
        // AuthWebViewClient receives this dialog, the caller's listener and the activity, so page
        // events during authorization reach them.
        webView.setWebViewClient(new AuthWebViewClient(this, authLisenter, activity));
        webView.loadUrl(authUrl);
        webView.requestFocus();
        LinearLayout.LayoutParams webViewLayout = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        webViewLayout.gravity = Gravity.CENTER_HORIZONTAL;
        webView.setLayoutParams(webViewLayout);


        // 添加WebView到自定义对话框中
        webContainer = new LinearLayout(activity);
        webContainer.setOrientation(LinearLayout.VERTICAL);
        webContainer.addView(webView);
        // The WebView sits inside a vertical LinearLayout inside a ScrollView, which sits below
        // the title bar in contentLayout.
        scrollView.addView(webContainer);

        // 添加自定义对话框到包含布局
        contentLayout.addView(titleBar);
        contentLayout.addView(scrollView);

        // Moves only on Y, from one full own height below its place to 0, so the content slides up
        // from the bottom over SHARE_DIALOG_ANIMATION_DURATION ms.
        slideAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f);
        slideAnimation.setDuration(SHARE_DIALOG_ANIMATION_DURATION);

        // progressDialog is null unless startAuthDialog created it; calling this method first
        // would throw NullPointerException here.
        progressDialog.setContentView(contentLayout);
        contentLayout.clearAnimation();
        contentLayout.startAnimation(slideAnimation);
        progressDialog.show();
    }

    /**
     * mediaType is compared case-insensitively, so "SinaWeibo" also takes the SSO path. A null
     * mediaType throws before anything is shown.
     */
    public void startAuthDialog(Activity activity,
                                String authUrl,
                                String mediaType,
                                ShareListener authLisenter) {
        // 支持SSO时交给PlatformSsoCallBackActivity处理，否则弹出WebView授权
        if (mediaType.equalsIgnoreCase("sinaweibo")
                && Utility.checkSinaSSOSupport(activity)) {
            // The listener goes through a static field because intent extras here carry only
            // strings. It stays set until the next SSO start overwrites it.
            PlatformSsoCallBackActivity.authLisenter = authLisenter;
            Intent intent = new Intent(activity,
                    PlatformSsoCallBackActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("platform", mediaType);
            bundle.putString("client_id", clientId);
            intent.putExtras(bundle);
            activity.startActivity(intent);
            return;
        }
        if (mediaType.equalsIgnoreCase("qqdenglu")
                && Utility.checkTencentSSOSupport(activity)) {
            PlatformSsoCallBackActivity.authLisenter = authLisenter;
            Intent intent = new Intent(activity,
                    PlatformSsoCallBackActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("platform", mediaType);
            bundle.putString("client_id", clientId);
            intent.putExtras(bundle);
            activity.startActivity(intent);
            return;
        }
        progressDialog = new AuthProgressDialog(this,
                activity, android.R.style.Theme_Light_NoTitleBar);

        progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        progressDialog.show();
        // The loading indicator stays up while the delayed runnable builds the content.
        progressDialog.startShowingProgress();
        runnable = new AuthDialogSetupRunnable(this, activity,
                authUrl, mediaType, authLisenter);
        // The runnable runs about 100 ms later on the handler's thread. The handler and runnable
        // are kept in fields, so the post can be looked up later.
        handler.postDelayed(runnable, 100);
    }

    /**
     * Duration in milliseconds of the slide-up animation in setupAuthDialog.
     */
    private static final int SHARE_DIALOG_ANIMATION_DURATION = 300;
}
