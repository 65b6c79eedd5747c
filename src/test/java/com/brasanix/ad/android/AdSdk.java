package com.brasanix.ad.android;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.core.content.FileProvider;

import cn.com.jalrenia.tuotuo.Frames;
import cn.com.jalrenia.tuotuo.R;

import com.brasanix.ad.android.db.SharedPreferencesDB;
import com.brasanix.ad.android.model.AdModel;
import com.brasanix.ad.android.ui.activity.MCAdDownloadActivity;
import com.brasanix.ad.android.ui.activity.helper.MCAdExhibitionHelper;
import com.brasanix.ad.android.ui.activity.helper.MCAdHelper;
import com.brasanix.ad.android.ui.activity.helper.MCAdLaunchReceiverHelper;
import com.brasanix.ad.android.ui.widget.MCAdExhibition;
import com.brasanix.ad.android.util.ImageCache;
import com.brasanix.ad.android.util.MCAdResource;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowEnvironment;

import standin.AdApi;
import standin.WebStandIn;

/** The ad SDK in tests: a fresh process state, the web stand-in, boxes that show the stand-in's ads. */
public class AdSdk {

    public static final String KEY = "test";

    public static final String PACKAGE = "com.example.bearpuzzle";
    /** The link of the ad stand-in's APK (ads.json), as the ad page hands it on. */
    public static final String APK = "http://adapi.example/apk/bearpuzzle.apk?appName=%E5%B0%8F%E7%86%8A%E6%8B%BC%E5%9B%BE"
            + "&packageName=" + PACKAGE + "&appSize=180&unclose=0";

    private static int seen;

    /**
     * The SDK keeps the first context it is given in static singletons, and FileProvider the storage
     * folders; one test process runs many applications, so each test starts them afresh (the app
     * gets them new with its process).
     */
    public static void fresh() throws Exception {
        for (Class<?> type : Arrays.asList(SharedPreferencesDB.class, MCAdLaunchReceiverHelper.class,
                MCAdExhibition.class, ImageCache.class, MCAdResource.class)) {
            Field instance = type.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        WebStandIn.start();
        seen = AdApi.reports().size();
    }

    /** The clicks and reports the ad stand-in got in this test. */
    public static List<String> reports() {
        List<String> all = AdApi.reports();
        return all.subList(seen, all.size());
    }

    /** Lets time pass on the screen until the condition holds (10 s at most). */
    public static void until(Activity activity, BooleanSupplier condition) {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Frames.run(activity.getWindow().getDecorView(), 50);
        }
        assertTrue(condition.getAsBoolean());
    }

    /** Asks the stand-in for the ads of these positions the way a host screen does. */
    public static List<AdModel> ads(Activity activity, MCAdHelper helper, Integer... positions) {
        final List<List<AdModel>> got = new ArrayList<List<AdModel>>();
        MCAdExhibitionHelper.getAdData(activity, Arrays.asList(positions), helper, null, got::add, KEY);
        until(activity, () -> !got.isEmpty());
        return got.get(0);
    }

    /** A page of empty, hidden boxes for ads, as host layouts have. */
    public static RelativeLayout[] boxes(Activity activity, int count) {
        LinearLayout page = new LinearLayout(activity);
        page.setOrientation(LinearLayout.VERTICAL);
        activity.setContentView(page);
        RelativeLayout[] boxes = new RelativeLayout[count];
        for (int i = 0; i < count; i++) {
            boxes[i] = new RelativeLayout(activity);
            boxes[i].setVisibility(View.GONE);
            page.addView(boxes[i]);
        }
        return boxes;
    }

    /** The ad page of ad 1 (position 201) follows the APK link of its page. */
    public static MCAdDownloadActivity downloadFromAdPage() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Intent intent = new Intent().putExtra("goToUrl", "http://adapi.example/clientapi/m/linkAd.do?aid=1")
                .putExtra("adId", 1).putExtra("adPosition", 201).putExtra("appKey", KEY);
        MCAdDownloadActivity page = Robolectric.buildActivity(MCAdDownloadActivity.class, intent).setup().get();
        shadowOf((WebView) page.findViewById(R.id.mc_ad_web_view)).getDownloadListener()
                .onDownloadStart(APK, "", "", "application/vnd.android.package-archive", 180);
        return page;
    }

    public static boolean loaded(View box, int imageId) {
        ImageView image = (ImageView) box.findViewById(imageId);
        return image != null && image.getDrawable() != null && image.getVisibility() == View.VISIBLE;
    }
}
