/*
 * Places ads into the current activity's layout. genBanner, which genAD also reaches, attaches an
 * HMS Ads BannerView to adview_layout and requests an ad. genJalreNiaBanner builds a shuffled,
 * auto-playing carousel of asset images with a small close button in jalrenia_ad_rl. Both cast the
 * Context to Activity to find their container, and both first check T.getSP(context, "AD", "ad",
 * "true"); when it yields "false" they hide the container and stop. The static bannerView keeps
 * the last ad banner, so the next genBanner call can take it out of the layout before adding a new
 * one.
 */
package cn.com.jalrenia.tuotuo.util;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.jalrenia.tuotuo.R;

import com.huawei.hms.ads.AdListener;
import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.BannerAdSize;
import com.huawei.hms.ads.InterstitialAd;
import com.huawei.hms.ads.banner.BannerView;
import com.lany.banner.SimpleBannerAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AD {
    /**
     * Last banner created by genBanner. It is static, so it is shared across calls and activities
     * until genBanner replaces it.
     */
    public static BannerView bannerView;
    public static InterstitialAd interstitialAd;
    public static void genAD(Context activity){
        genBanner(activity);
    }
    public static void genBanner(Context activity){
        // The cast needs an Activity context; a non-Activity Context throws ClassCastException
        // here.
        RelativeLayout rl=((Activity)activity).findViewById(R.id.adview_layout);
        // A result of "false" turns ads off, so the layout is removed from view and no banner is
        // built or requested.
        if (T.getSP(activity, "AD", "ad", "true").equals("false")) {
            rl.setVisibility(View.GONE);
            return;
        }
        DisplayMetrics dm = new DisplayMetrics();
        // 取得窗口属性
        WindowManager windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getMetrics(dm);
        // Built from the shorter screen side and 7.5 through T.div, so the banner height does not
        // change between portrait and landscape.
        int height = (int) T.div(Math.min(dm.widthPixels, dm.heightPixels), 7.5, 2);
        // The banner is 20:3 (320x50), so the width is 6.67 times the height.
        int width = (int)(T.div(20.0, 3.0, 2)*height);
        // Takes out the banner from an earlier call so repeated calls do not stack banners in the
        // same layout.
        if (null != bannerView) {
            rl.removeView(bannerView);
        }
        bannerView = new BannerView(activity);
        bannerView.setAdId(Constant.HW_BANNER_SID);
        bannerView.setBannerAdSize(BannerAdSize.BANNER_SIZE_320_50);
        bannerView.setBackgroundColor(0);
        bannerView.setBannerRefresh(30);
        // The view is sized to the computed width and height, not to the fixed 320x50 ad size set
        // above.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, height);
        rl.addView(bannerView, layoutParams);
        // The listener is set before loadAd so that the load result reaches onAdLoaded or
        // onAdFailed, which only log it.
        bannerView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                Log.i("TAG1", "banner onAdLoaded ");
            }

            @Override
            public void onAdFailed(int errorCode) {
                Log.i("TAG1", "BANNER "+ errorCode);
            }

            @Override
            public void onAdOpened() {
                // 广告打开时会调用此方法
            }

            @Override
            public void onAdClicked() {
                // 广告点击时会调用此方法
            }

            @Override
            public void onAdLeave() {
                // 广告离开应用时调用该方法
            }

            @Override
            public void onAdClosed() {
                // 广告关闭时会调用此方法
            }
        });
        AdParam adParam = new AdParam.Builder().build();
        bannerView.loadAd(adParam);
    }
    public static void loadFullVideoAd(Context context) {
        if (T.getSP(context, "AD", "ad", "true").equals("false")) {
            return;
        }
    }
    public static void showFullVideoAd(Context context) {
    }


    /**
     * Shows a rotating in-house banner in jalrenia_ad_rl. Returns quietly if the layout has no such
     * view, and hides it under the same "AD"/"ad" check as genBanner.
     */
    public static void genJalreNiaBanner(Context activity){
        final RelativeLayout jalrenia_ad_rl = ((Activity)activity).findViewById(R.id.jalrenia_ad_rl);
        if (jalrenia_ad_rl == null) return;
        if (T.getSP(activity, "AD", "ad", "true").equals("false")) {
            jalrenia_ad_rl.setVisibility(View.GONE);
            return;
        }
        jalrenia_ad_rl.setVisibility(View.VISIBLE);
        // Clearing first means each call leaves exactly one carousel and one close button, however
        // often it runs.
        jalrenia_ad_rl.removeAllViews();
        DisplayMetrics dm = new DisplayMetrics();
        // 取得窗口属性
        WindowManager windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getMetrics(dm);

        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;
        // The carousel is a square a tenth of the screen width; for example, a 1080 px wide screen
        // gives 108 x 108 px.
        final int itemWidth = screenWidth / 10;
        List<Object> items = new ArrayList<Object>();
        items.add("banner_1.dll");
        items.add("banner_2.dll");
        items.add("banner_3.dll");
        items.add("banner_4.dll");
        items.add("banner_5.dll");
        items.add("banner_6.dll");
        items.add("banner_7.dll");
        items.add("banner_8.dll");
        items.add("banner_9.dll");
        items.add("banner_10.dll");
        items.add("banner_11.dll");
        items.add("banner_12.dll");
        items.add("banner_13.dll");
        items.add("banner_14.dll");
        items.add("banner_15.dll");
        items.add("banner_16.dll");
        items.add("banner_17.dll");
        items.add("banner_18.dll");
        items.add("banner_19.dll");
        items.add("banner_20.dll");
        items.add("banner_21.dll");
        items.add("banner_22.dll");
        items.add("banner_23.dll");
        items.add("banner_24.dll");
        items.add("banner_25.dll");
        items.add("banner_26.dll");
        items.add("banner_27.dll");
        items.add("banner_28.dll");
        items.add("banner_29.dll");
        items.add("banner_30.dll");
        items.add("banner_31.dll");
        items.add("banner_32.dll");
        items.add("banner_33.dll");
        items.add("banner_34.dll");
        items.add("banner_35.dll");
        items.add("banner_36.dll");
        items.add("banner_37.dll");
        items.add("banner_38.dll");
        // Shuffling gives a different starting order on every call.
        Collections.shuffle(items);
        final com.lany.banner.BannerView bannerView = new com.lany.banner.BannerView(activity);
        bannerView.setDelayTime(5000);
        bannerView.isAutoPlay(true);
        bannerView.setStyle(0);
        bannerView.setAdapter(new SimpleBannerAdapter<Object>(items) {
            @Override
            public void bindTitle(TextView titleView, Object item) {
                // 现在只需要图片轮播就够了，所以不需要实现该接口

            }

            @Override
            public void bindImage(ImageView imageView, Object item) {
                // Each item is a file name under the "ad/" assets folder, so the list entries must
                // match asset files.
                imageView.setBackgroundDrawable(T.getImageFromAssets(activity, "ad/" + (String)item));
            }
            @Override
            public void onItemClicked(int position, Object item) {
                // Tapping any slide goes to showFullVideoAd, whatever the slide.
                showFullVideoAd(activity);
            }
        });

        RelativeLayout.LayoutParams layoutParams =
                new RelativeLayout.LayoutParams(itemWidth,itemWidth);
        layoutParams.leftMargin = 10;
        layoutParams.bottomMargin = 5;
        bannerView.setLayoutParams(layoutParams);
        jalrenia_ad_rl.addView(bannerView);
        ImageView banner_close_iv = new ImageView(activity);
        banner_close_iv.setBackgroundDrawable(T.getImageFromAssets(activity, "ad/banner_close.dll"));
        RelativeLayout.LayoutParams layoutParams3 =
                new RelativeLayout.LayoutParams(itemWidth/5, itemWidth/5);
        layoutParams3.topMargin = 5;
        // Offsetting by the carousel width puts the close icon just right of the carousel's top
        // edge.
        layoutParams3.leftMargin = layoutParams.width;
        banner_close_iv.setLayoutParams(layoutParams3);
        jalrenia_ad_rl.addView(banner_close_iv);

        banner_close_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // INVISIBLE keeps the space in the layout. The next genJalreNiaBanner call makes it
                // visible again.
                jalrenia_ad_rl.setVisibility(View.INVISIBLE);
            }
        });
    }
}
