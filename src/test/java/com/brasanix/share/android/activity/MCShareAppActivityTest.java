/*
 * Robolectric tests of MCShareAppActivity, started with an intent that carries the app key,
 * content, address, source and link. setUp resets AdSdk, builds the activity and waits until the
 * site grid has an adapter, because the tests click and read its items. The tests cover the
 * publish checks (empty text, the 140-character limit, no picked site), the SMS, mail and web
 * hand-offs, binding a site through the web view, and the ad box.
 */
package com.brasanix.share.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import cn.com.jalrenia.tuotuo.R;

import com.brasanix.ad.android.AdSdk;
import com.brasanix.share.android.view.MCShareStatusView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class MCShareAppActivityTest {

    private MCShareAppActivity screen;
    private GridView sites;

    @Before
    public void setUp() throws Exception {
        AdSdk.fresh();
        Intent intent = new Intent().putExtra("appKey", AdSdk.KEY).putExtra("content", "你好")
                .putExtra("address", "北京").putExtra("from", "拖拖乐").putExtra("link", "http://www.studio.example/tuotuo/");
        screen = Robolectric.buildActivity(MCShareAppActivity.class, intent).setup().get();
        sites = (GridView) screen.findViewById(R.id.mcShareSitesGridView);
        AdSdk.until(screen, () -> sites.getAdapter() != null);
    }

    /**
     * The text is set before the click so the publish check sees it.
     */
    private void publish(String text) {
        ((EditText) screen.findViewById(R.id.mcShareContentEditText)).setText(text);
        screen.findViewById(R.id.mcSharePublishBtn).performClick();
    }

    private String text(int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void publishingNeedsATextOf140AtMostAndAPickedSite() {
        EditText content = (EditText) screen.findViewById(R.id.mcShareContentEditText);
        publish("");
        assertEquals("说点什么吧", content.getHint().toString());
        // Empty text is answered through the hint and its color.
        assertEquals(0xFFE53935, content.getCurrentHintTextColor());

        // Turns 141 '\0' characters into 141 copies of one character, one over the limit.
        String words = new String(new char[141]).replace('\0', '字');
        publish(words);
        assertEquals("最多只能写140个字", text(R.id.mcShareWordsUpperLimit));
        // Removing one character leaves 140, and the counter follows the text without another
        // click.
        content.setText(words.substring(1));
        assertEquals("140/140", text(R.id.mcShareWordsUpperLimit));
        screen.findViewById(R.id.mcSharePublishBtn).performClick();
        // A valid text with no site picked is refused with a toast. The button stays enabled and
        // the activity stays open.
        assertEquals("请至少选择一个分享网站", ShadowToast.getTextOfLatestToast());
        assertTrue(screen.findViewById(R.id.mcSharePublishBtn).isEnabled());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void smsMailAndWebHandTheTextWithPlaceAndSourceToTheSystem() {
        screen.findViewById(R.id.mcShareExpandImage).performClick();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.mcShareBtnLayout2).getVisibility());
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.mcSharePubTitle).getVisibility());
        // The hand-offs send the content, then the address after its label, then the source after
        // its label, joined by single spaces and built from the extras 你好, 北京 and 拖拖乐.
        String text = "你好 地址： 北京 来自 拖拖乐";

        screen.findViewById(R.id.mcShareSmsBtn).performClick();
        // getNextStartedActivity removes the intent it returns, so each later call reads the next
        // one started.
        Intent sms = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals(Uri.parse("smsto:"), sms.getData());
        assertEquals(text, sms.getStringExtra("sms_body"));
        screen.findViewById(R.id.mcShareMailBtn).performClick();
        Intent mail = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals("text/plain", mail.getType());
        assertEquals(text, mail.getStringExtra(Intent.EXTRA_TEXT));
        screen.findViewById(R.id.mcShareWebBtn).performClick();
        assertEquals(Uri.parse("http://www.studio.example/tuotuo/"), shadowOf(screen).getNextStartedActivity().getData());

        screen.findViewById(R.id.mcShareHideImage).performClick();
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.mcShareBtnLayout2).getVisibility());
        screen.findViewById(R.id.mcShareBackBtn).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void anUnboundSiteOpensItsSignInPageAndIsPickedOnceSignedIn() {
        // Clicks position 2 with id 3. The expected sign-in URL below carries mark=3 and the
        // status view's user id.
        sites.performItemClick(null, 2, 3);
        WebView web = (WebView) screen.findViewById(R.id.mcShareWebView);
        ShadowWebView page = shadowOf(web);
        long user = ((MCShareStatusView) screen.findViewById(R.id.mcShareStatusView)).getUid();
        String signIn = "http://shareapi.example/share/bind.do?mark=3&userId=" + user + "&appKey=test&packageName="
                + screen.getPackageName();
        assertEquals(signIn, page.getLastLoadedUrl());
        screen.findViewById(R.id.mcShareWebRefreshBtn).performClick();
        assertEquals(1, page.getReloadInvocations());

        // The page is not loaded here, so the test calls onPageFinished itself with the URL plus
        // bindSucc=1. The web view then leaves the layout, and the item at position 2 shows as
        // selected.
        page.getWebViewClient().onPageFinished(web, signIn + "&bindSucc=1");
        assertNull(screen.findViewById(R.id.mcShareWebView));
        TextView site = (TextView) sites.getAdapter().getView(2, null, sites);
        assertEquals("人人网", site.getText());
        assertTrue(site.isSelected());
        // The page was not really loaded here, so the server has no sign-in: it refuses, and the user is told.
        publish("你好");
        AdSdk.until(screen, () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("分享失败，请稍后再试", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theAdOfPosition1002ShowsInTheAdBox() {
        View box = screen.findViewById(R.id.mc_ad_box);
        // The box is checked only after AdSdk.loaded reports the long image in it.
        AdSdk.until(screen, () -> AdSdk.loaded(box, R.id.mc_ad_one_long_img));
        assertEquals(View.VISIBLE, box.getVisibility());
    }
}
