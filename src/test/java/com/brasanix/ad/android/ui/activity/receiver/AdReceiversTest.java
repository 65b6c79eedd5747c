/*
 * Tests the ad broadcast receivers and the download notification. The first test stores a
 * downloaded-ad row for PACKAGE, gives PACKAGE a launcher activity and sends ACTION_PACKAGE_ADDED
 * broadcasts: one for another package starts nothing, while the one for PACKAGE opens its launcher
 * once and leads to an activeAd report. The second test points AdApi at an empty temporary folder
 * so the download fails, then finds the retry button in the failure notification. After placing
 * the APK in that folder, it clicks retry and waits for the finished status; the finally block
 * restores AdApi's usual folder for later tests.
 */
package com.brasanix.ad.android.ui.activity.receiver;

import static com.brasanix.ad.android.AdSdk.APK;
import static com.brasanix.ad.android.AdSdk.KEY;
import static com.brasanix.ad.android.AdSdk.PACKAGE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import cn.com.jalrenia.tuotuo.R;

import com.brasanix.ad.android.AdSdk;
import com.brasanix.ad.android.model.AdApkModel;
import com.brasanix.ad.android.service.impl.AdServiceImpl;
import com.brasanix.ad.android.ui.activity.MCAdDownloadActivity;
import com.brasanix.ad.android.ui.activity.helper.MCAdExhibitionHelper;
import com.brasanix.ad.android.util.NotificationUtil;

import java.io.File;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPackageManager;

import standin.AdApi;

@RunWith(RobolectricTestRunner.class)
public class AdReceiversTest {

    /**
     * Each test gets a new empty folder to serve as the web root; it holds no APK until the retry
     * test copies one in.
     */
    @Rule
    public TemporaryFolder web = new TemporaryFolder();

    @Before
    public void setUp() throws Exception {
        AdSdk.fresh();
    }

    @Test
    public void anInstalledAppFromAnAdIsReportedOnceAndOpened() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Application app = host.getApplication();
        // each start of a host screen turns the ads on again
        MCAdExhibitionHelper.haveAd(host, KEY, null, 7);
        MCAdExhibitionHelper.haveAd(host, KEY, null, 7);
        // The row marks ad 1's APK at position 201 under KEY with status 2, the status a finished
        // download leaves.
        AdApkModel row = new AdApkModel();
        row.setAppPackName(PACKAGE);
        row.setAdId(1);
        row.setAdPosition(201);
        row.setAppKey(KEY);
        row.setApkDLStatus(2);
        new AdServiceImpl(host).saveAdDLApkModel(row);
        ShadowPackageManager packages = shadowOf(app.getPackageManager());
        ComponentName main = new ComponentName(PACKAGE, PACKAGE + ".Main");
        // The launcher-category main activity lets the package manager resolve a launch intent for
        // PACKAGE, which the receiver then starts.
        packages.addActivityIfNotPresent(main);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        packages.addIntentFilterForActivity(main, launcher);

        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.other")));
        // Broadcasts are delivered on the main looper, so it is idled before checking what was
        // started.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(app).getNextStartedActivity());
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + PACKAGE)));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(main, shadowOf(app).getNextStartedActivity().getComponent());
        // This second check proves the app was opened exactly once, even though haveAd ran twice.
        assertNull(shadowOf(app).getNextStartedActivity());
        // The report names ad 1 and key test, matching the row saved above.
        AdSdk.until(host, () -> AdSdk.reports().contains("activeAd aid=1 ak=test"));
    }

    @Test
    public void theRetryButtonOfAFailedDownloadRestartsIt() throws Exception {
        AdApi.setRoot(web.getRoot());
        try {
            MCAdDownloadActivity page = AdSdk.downloadFromAdPage();
            AdServiceImpl service = new AdServiceImpl(page);
            // With nothing to fetch at the empty root, the row ends in status 3, the failed state
            // whose notification shows the retry button.
            AdSdk.until(page, () -> service.getAdDLApkModel(PACKAGE).getApkDLStatus() == 3);
            NotificationManager manager = (NotificationManager) page.getSystemService(Context.NOTIFICATION_SERVICE);
            // The notification is found under the id NotificationUtil keeps for the APK link, and
            // its RemoteViews are inflated to reach the button.
            Notification failed = shadowOf(manager).getNotification(NotificationUtil.getNotification().get(APK));
            View shown = failed.contentView.apply(page, null);
            assertEquals(View.VISIBLE, shown.findViewById(R.id.mc_ad_download_refresh_btn).getVisibility());

            File apk = new File(web.newFolder("apk"), "bearpuzzle.apk");
            // The copy puts the APK under apk/ in the root, so the same link succeeds when
            // retried.
            Files.copy(new File("stubs/web/adapi.example/apk/bearpuzzle.apk").toPath(), apk.toPath());
            shown.findViewById(R.id.mc_ad_download_refresh_btn).performClick();
            AdSdk.until(page, () -> service.getAdDLApkModel(PACKAGE).getApkDLStatus() == 2);
        } finally {
            // AdApi's root is static and shared, so it is restored even when an assertion fails.
            AdApi.setRoot(new File("stubs/web/adapi.example"));
        }
    }
}
