/*
 * Robolectric tests of the ad download page. The first test clicks an ad on the demo screen and
 * checks the link carried in the "goToUrl" extra. It then opens MCAdDownloadActivity from that
 * intent and checks that its WebView loads the link, that its client takes over an APK link, and
 * that the back, forward, refresh and close buttons act on the WebView history and the activity.
 * The second test follows a download begun from the ad page to a stored row, a downAd report and
 * an install intent.
 */
package com.brasanix.ad.android.ui.activity;

import static com.brasanix.ad.android.AdSdk.APK;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import cn.com.jalrenia.tuotuo.R;

import com.brasanix.ad.android.AdSdk;
import com.brasanix.ad.android.model.AdApkModel;
import com.brasanix.ad.android.service.impl.AdServiceImpl;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class MCAdDownloadActivityTest {

    @Before
    public void setUp() throws Exception {
        AdSdk.fresh();
    }

    @Test
    public void theDemoShowsAnAdWhoseClickOpensItsPageWithBackForwardRefreshAndClose() {
        MCAdDemoActivity demo = Robolectric.buildActivity(MCAdDemoActivity.class).setup().get();
        View box = demo.findViewById(R.id.box1);
        // The click waits until the long image has loaded, so it lands on a box whose ad is in
        // place before its visibility is checked.
        AdSdk.until(demo, () -> AdSdk.loaded(box, R.id.mc_ad_one_long_img));
        assertEquals(View.VISIBLE, box.getVisibility());
        box.findViewById(R.id.mc_ad_one_long_img).performClick();

        Intent click = shadowOf(demo).getNextStartedActivity();
        assertEquals(MCAdDownloadActivity.class.getName(), click.getComponent().getClassName());
        String link = click.getStringExtra("goToUrl");
        assertTrue(link, link.startsWith("http://adapi.example/clientapi/m/linkAd.do?"));
        // The query names app key demo, position 201, user 0 and ad 1, the same position the
        // second test reads back from the stored row.
        assertTrue(link, link.contains("&ak=demo&po=201&uid=0&aid=1&"));

        MCAdDownloadActivity page = Robolectric.buildActivity(MCAdDownloadActivity.class, click).setup().get();
        WebView view = (WebView) page.findViewById(R.id.mc_ad_web_view);
        ShadowWebView web = shadowOf(view);
        assertEquals(link, web.getLastLoadedUrl());
        // shouldOverrideUrlLoading returns true for the APK link, and the page then loads it
        // itself, so the last loaded URL moves to APK.
        assertTrue(web.getWebViewClient().shouldOverrideUrlLoading(view, APK));
        assertEquals(APK, web.getLastLoadedUrl());
        // Pushing both entries gives the WebView a two-step history, link then APK, so back lands
        // on the link and forward returns to APK.
        web.pushEntryToHistory(link);
        web.pushEntryToHistory(APK);
        page.findViewById(R.id.mc_ad_back_btn).performClick();
        assertEquals(link, view.getOriginalUrl());
        page.findViewById(R.id.mc_ad_forward_btn).performClick();
        assertEquals(APK, view.getOriginalUrl());
        page.findViewById(R.id.mc_ad_refresh_btn).performClick();
        assertEquals(1, web.getReloadInvocations());
        page.findViewById(R.id.mc_ad_close_btn).performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void anApkLinkIsDownloadedStoredReportedAndInstalled() {
        // The page is expected to be finishing as soon as the download has been handed off.
        MCAdDownloadActivity page = AdSdk.downloadFromAdPage();
        assertTrue(page.isFinishing());

        AdServiceImpl service = new AdServiceImpl(page);
        // The row is read only once the downAd report for ad 1 has arrived, by which time the
        // download is recorded with status 2, the status a finished download shows here and in the
        // retry test.
        AdSdk.until(page, () -> AdSdk.reports().contains("downAd aid=1 ak=test"));
        AdApkModel row = service.getAdDLApkModel("com.example.bearpuzzle");
        assertEquals(2, row.getApkDLStatus());
        assertEquals("小熊拼图", row.getAppAppName());
        assertEquals(201, row.getAdPosition());
        // The install intent is read from the application's shadow rather than the page's, because
        // the page is already finishing.
        Intent install = shadowOf(page.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
    }
}
