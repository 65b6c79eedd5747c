/*
 * Runs the start-up sequence: a privacy agreement dialog on first launch, then a background
 * request that decides whether to show a splash ad, then a single hand-off to Home.
 * initYingSiDialog shows the dialog while the stored agreement flag is "false"; agreeing stores
 * "true" and calls getServerIsAd, as does every later launch. getServerIsAd initialises the
 * analytics SDK, fetches server JSON on a worker thread, stores the AD preference and posts
 * message 0. howToShowSplash then runs on the main thread and either loads an HMS splash ad with a
 * 10 s timeout or jumps at once. Ad failure, ad dismissal, the timeout and onRestart all end in
 * jump, which the hasPaused flag lets through once per clearing.
 */
package cn.com.jalrenia.tuotuo;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import cn.carbs.android.library.MDDialog;
import cn.com.jalrenia.tuotuo.util.Constant;
import cn.com.jalrenia.tuotuo.util.FindYouHttpPost;
import cn.com.jalrenia.tuotuo.util.T;

import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.splash.SplashAdDisplayListener;
import com.huawei.hms.ads.splash.SplashView;

import org.json.JSONObject;

public class SplashActivity extends Activity {

    static Context self;

    /**
     * Log tag.
     */
    private static final String TAG = "SplashActivity";

    /**
     * Time after which the splash screen moves on.
     */
    private static final int AD_TIMEOUT = 10 * 1000;

    /**
     * Message to cancel ad.
     */
    private static final int MSG_AD_TIMEOUT = 1001;

    /**
     * Splash ad display view.
     */
    private SplashView splashView;

    /**
     * Set once the splash has moved on to Home or the activity has stopped.
     */
    private boolean hasPaused = false;
    static Tuotuoapp app;
    /**
     * True after the user opens the agreement or privacy page from the dialog, so that returning
     * through onRestart keeps jump blocked. Agreeing resets it to false.
     */
    private boolean isGoYinSi = false;

    /**
     * Created on the main thread when the activity is constructed. Message 0, sent from the worker
     * thread in getServerIsAd, is therefore handled on the main thread, where howToShowSplash may
     * touch views.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    howToShowSplash();
                    break;
            }
            super.handleMessage(msg);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash);
        self = this;
        app = (Tuotuoapp) getApplication();

        //第一次打开app弹出隐私政策
        initYingSiDialog(self);
        T.signCheck(self);
    }

    public void initView() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // splashView stays null until loadSplashAd runs, so these forwards and destroyView only
        // apply once an ad has been requested.
        if (null != splashView) {
            splashView.resumeView();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (null != splashView) {
            splashView.pauseView();
        }
    }

    @Override
    protected void onStop() {
        // Cancels a pending timeout and sets hasPaused, so neither the timeout nor a late ad
        // callback can start Home while the activity is stopped. onRestart decides afterwards
        // whether to reopen the gate.
        timeoutHandler.removeMessages(MSG_AD_TIMEOUT);
        hasPaused = true;
        super.onStop();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        Log.i("TAG1", "onRestart");
        // Coming back from the agreement or privacy page, or any return before the agreement is
        // given, keeps jump() blocked, because the dialog is still waiting for an answer. Any
        // other return, e.g. after an ad click, clears the guard and goes straight to Home.
        if (isGoYinSi || "false".equals(T.getSP(self, "IS_AGREE_YINGSI", "is_agree_yingsi", "false"))) {
            hasPaused = true;
        } else {
            hasPaused = false;
        }
        jump();
    }

    @Override
    protected void onDestroy() {
        Log.i(TAG, "SplashActivity onDestroy.");
        super.onDestroy();
        if (null != splashView) {
            splashView.destroyView();
        }
    }

    private Handler timeoutHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // The timeout message is sent only once per load. Returning here without jumping
            // leaves the move to Home to a later ad dismissal, ad failure or onRestart.
            if (!hasWindowFocus()) {
                // Dialog is on top, stay here
                return false;
            }
            jump();
            return false;
        }
    });

    private void jump() {
        // One-shot gate. If onAdDismissed and the timeout both arrive, the first call flips
        // hasPaused to true and starts Home; the second finds it true and returns without starting
        // a second Home.
        if (!hasPaused) {
            hasPaused = true;
            Intent startMain = new Intent(this, Home.class);
            startActivity(startMain);

            // Finish after 1s
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            }, 1 * 1000);
        }
    }

    public void getServerIsAd(){
        Tuotuoapp.appInit(self);
        initView();
        // The package lookup and the network request run on this worker thread. Their result
        // reaches the main thread only through the AD preference and message 0.
        new Thread() {
            @Override
            public void run() {
                try {
                    PackageManager packageManager = self.getPackageManager();
                    PackageInfo packInfo = packageManager.getPackageInfo(self.getPackageName(), 0);
                    int newPakageVersion = packInfo.versionCode;
                    JSONObject appJsonObj = FindYouHttpPost.get(Constant.APP_SERVER_URL);
                    if (appJsonObj != null) {
                        int serverPakageVersion = T.intValue(appJsonObj.optString("noadvalue"), 0);
                        String ad = appJsonObj.optString("ad");

                        // Decision table. An ad value of "true" with noadvalue equal to the
                        // installed versionCode stores "false"; "true" with any other noadvalue
                        // stores "true"; any other non-blank ad value stores "false". A blank ad,
                        // a null response or an exception leaves the stored value untouched.
                        // Example: versionCode 12, noadvalue "12" and ad "true" store "false", so
                        // no splash ad is shown.
                        if (!T.isBlank(ad)) {
                            if ("true".equals(ad)) {
                                if (newPakageVersion == serverPakageVersion) {
                                    T.putSP(self, "AD", "ad", "false");
                                } else {
                                    T.putSP(self, "AD", "ad", "true");
                                }
                            } else {
                                T.putSP(self, "AD", "ad", "false");
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Sent after the try/catch, so the splash always moves on even when the request or
                // parsing fails.
                handler.sendEmptyMessage(0);
            }
        }.start();
    }

    public void howToShowSplash() {
        // The default "true" means the ad is attempted when no decision has ever been stored, for
        // example after a failed first request.
        String isAd = T.getSP(self, "AD", "ad", "true");
        if (isAd.equals("true")) {
            // Show splash ad
            loadSplashAd();
            return;
        }
        jump();
    }

    /**
     * Show splash ad.
     */
    public void loadSplashAd() {
        AdParam adParam = new AdParam.Builder().build();
        splashView = findViewById(R.id.splash_ad_view);
        splashView.setAdDisplayListener(new SplashAdDisplayListener() {
            @Override
            public void onAdShowed() {
                Log.i(TAG, "SplashAdDisplayListener onAdShowed.");
            }

            @Override
            public void onAdClick() {
                Log.i(TAG, "SplashAdDisplayListener onAdClick.");
            }
        });
        // Set default logo.
        splashView.setLogo(findViewById(R.id.logo_area));
        // Set audio focus type.
        splashView.setAudioFocusType(1);
        // Load ad.
        splashView.load(Constant.HW_SPLASH_SID, 1, adParam,
                new SplashLoadListener());
        // Removing before sending keeps at most one timeout pending. The 10 s count starts when
        // loading is requested, not when the ad appears.
        timeoutHandler.removeMessages(MSG_AD_TIMEOUT);
        timeoutHandler.sendEmptyMessageDelayed(MSG_AD_TIMEOUT, AD_TIMEOUT);
    }

    /**
     * Add ad listener.
     */
    private class SplashLoadListener extends SplashView.SplashAdLoadListener {
        @Override
        public void onAdLoaded() {
            // Call when an ad is successfully loaded.
            Log.i(TAG, "SplashAdLoadListener onAdLoaded.");
        }

        @Override
        public void onAdFailedToLoad(int errorCode) {
            // Call when an ad fails to be loaded.
            Log.i(TAG, "SplashAdLoadListener onAdFailedToLoad, errorCode: " + errorCode);
            jump();
        }

        @Override
        public void onAdDismissed() {
            // Call when an ad is closed.
            Log.i(TAG, "SplashAdLoadListener onAdDismissed.");
            jump();
        }
    }

    public void initYingSiDialog(Context self) {
        // The dialog appears only for the exact string "false", which is also the default when
        // nothing is stored. Any other stored value goes straight to getServerIsAd.
        String isYingSi = T.getSP(self, "IS_AGREE_YINGSI", "is_agree_yingsi", "false");
        if (isYingSi.equals("false")) {
            new MDDialog.Builder(self)
                    .setContentView(R.layout.dialog_yingsi)
                    .setContentViewOperator(new MDDialog.ContentViewOperator() {
                        @Override
                        public void operate(Dialog dialog, View contentView) {
                            // Together with setCancelable(false) on the builder, this stops the
                            // Back key and outside taps from closing the dialog, so one of the two
                            // buttons must be pressed.
                            dialog.setCancelable(false);
                            TextView txt = contentView.findViewById(R.id.dialog_yingsi_txt);
                            SpannableStringBuilder builder = new SpannableStringBuilder();
                            builder.append("欢迎和感谢下载使用我们的app，我们公司非常重视对用户的隐私保护和个人信息保护，在使用本软件前请用户先认真阅读《用户协议》和《隐私政策》中的全部条款，如您同意，请点击“同意”并接受全部条款，开始使用我们的软件。");
                            ClickableSpan protocol = new ClickableSpan() {
                                @Override
                                public void onClick(View widget) {
                                    // Set before leaving for the document page. On return,
                                    // onRestart then keeps hasPaused true and does not jump past
                                    // the still-open dialog.
                                    isGoYinSi = true;
                                    Intent intent = new Intent();
                                    intent.setClass(self, GameSettingDetail.class);
                                    intent.putExtra("html", Constant.yonghuxieyi);
                                    self.startActivity(intent);
                                }

                                @Override
                                public void updateDrawState(TextPaint ds) {
                                    super.updateDrawState(ds);
                                    ds.setColor(Color.parseColor("#3698fd"));
                                    ds.setUnderlineText(false);
                                    ds.bgColor = Color.parseColor("#FFFFFF");
                                }
                            };
                            ClickableSpan yinsi = new ClickableSpan() {
                                @Override
                                public void onClick(View widget) {
                                    isGoYinSi = true;
                                    Intent intent = new Intent();
                                    intent.setClass(self, GameSettingDetail.class);
                                    intent.putExtra("html", Constant.yingsi);
                                    self.startActivity(intent);
                                }

                                @Override
                                public void updateDrawState(TextPaint ds) {
                                    super.updateDrawState(ds);
                                    ds.setColor(Color.parseColor("#3698fd"));
                                    ds.setUnderlineText(false);
                                    ds.bgColor = Color.parseColor("#FFFFFF");
                                }
                            };
                            // The span ranges are fixed character offsets into the text appended
                            // above, so they must be recounted if that text is edited. Wrong
                            // offsets put the links on other characters, and an end beyond the
                            // text length makes setSpan throw IndexOutOfBoundsException.
                            builder.setSpan(protocol, 55, 61, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            builder.setSpan(yinsi, 62, 68, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            // Without LinkMovementMethod, the TextView would not deliver taps to
                            // the ClickableSpans.
                            txt.setMovementMethod(LinkMovementMethod.getInstance());
                            txt.setText(builder);
                        }
                    })
                    .setTitle("用户协议和隐私政策")
                    .setNegativeButton("暂不使用", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    })
                    .setPositiveButton("同意使用", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    })
                    .setPositiveButtonMultiListener(new MDDialog.OnMultiClickListener() {
                        @Override
                        public void onClick(Dialog dialog, View clickedView, View contentView) {
                            dialog.dismiss();
                            // Agreement is stored before getServerIsAd starts, and the flags are
                            // reset right after that call. The reset still comes before
                            // howToShowSplash, because message 0 is handled on the main thread
                            // only after this click handler returns.
                            T.putSP(self, "IS_AGREE_YINGSI", "is_agree_yingsi", "true");
                            getServerIsAd();
                            isGoYinSi = false;
                            hasPaused = false;
                        }
                    })
                    .setNegativeButtonMultiListener(new MDDialog.OnMultiClickListener() {
                        @Override
                        public void onClick(Dialog dialog, View clickedView, View contentView) {
                            dialog.dismiss();
                            // Declining stores nothing, so the dialog appears again on the next
                            // launch.
                            finish();
                        }
                    }).setWidthMaxDp(600).setShowTitle(true).setShowButtons(true).setCancelable(false).create().show();
        } else {
            getServerIsAd();
        }
    }
}
