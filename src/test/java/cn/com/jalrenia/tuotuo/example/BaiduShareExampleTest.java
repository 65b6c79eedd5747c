/*
 * Tests the share example screen against the Baidu share SDK and WebStandIn. start resets the
 * SDK's static instance fields before building the activity, so each test begins without SDK
 * objects from an earlier one. menu opens the share popup, either through the example's own button
 * or directly with a chosen style. The SDK's views are then reached by walking the view tree by
 * type, tag or text. signIn takes over the browser role for the sign-in dialog: it fetches the
 * page the dialog's WebView was told to load and hands a link to that WebView's client as if it
 * had been followed.
 */
package cn.com.jalrenia.tuotuo.example;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.baidu.sharesdk.BaiduSocialShare;
import com.baidu.sharesdk.PlatformSsoCallBackActivity;
import com.baidu.sharesdk.ShareContent;
import com.baidu.sharesdk.Utility;
import com.baidu.sharesdk.ui.BaiduSocialShareUserInterface;
import com.baidu.sharesdk.ui.ShareDialog;

import cn.com.jalrenia.tuotuo.Frames;
import cn.com.jalrenia.tuotuo.R;
import cn.com.jalrenia.tuotuo.wxapi.WXEntryActivity;

import java.net.URL;
import java.util.Scanner;

import org.jsoup.Jsoup;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import standin.WebStandIn;

@RunWith(RobolectricTestRunner.class)
public class BaiduShareExampleTest {
    private BaiduShareExample example;

    /** Starts the example as in a new process: stand-in up, the SDK's singletons not yet made. */
    public static BaiduShareExample start() throws Exception {
        WebStandIn.start();
        // Nulling both instance fields means no SDK object left over from an earlier test in the
        // same class loader is reused.
        ReflectionHelpers.setStaticField(BaiduSocialShare.class, "instance", null);
        ReflectionHelpers.setStaticField(BaiduSocialShareUserInterface.class, "instance", null);
        // INTERNET is a normal permission, granted at install
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.INTERNET);
        return Robolectric.buildActivity(BaiduShareExample.class).setup().get();
    }

    @Before
    public void setUp() throws Exception {
        example = start();
    }

    public static void run(Activity activity, long millis) {
        Frames.run(activity.getWindow().getDecorView(), millis);
    }

    /** The first view of the type (with the tag, if given) in the tree. */
    public static <T extends View> T find(View view, Class<T> type, Object tag) {
        // Searches depth-first with the parent checked before its children and returns the first
        // match, or null. A null tag matches any view; a given tag is compared with equals against
        // the view's tag, so views without a tag never match it.
        if (type.isInstance(view) && (tag == null || tag.equals(view.getTag()))) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type, tag);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Plays the browser of the sign-in dialog: opens its page on the stand-in, follows the given link. */
    public static WebView signIn(String link) throws Exception {
        WebView page = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), WebView.class, null);
        // The URL last loaded into the dialog's WebView is fetched directly, so WebStandIn must
        // serve it. The \A delimiter makes the whole stream one token, and an empty response makes
        // next throw.
        String html = new Scanner(new URL(shadowOf(page).getLastLoadedUrl()).openStream(), "UTF-8")
                .useDelimiter("\\A").next();
        // With a null link the href of the anchor with id login is followed; a given link is used
        // as is, though the page is still fetched first.
        String href = link != null ? link : Jsoup.parse(html).select("a#login").attr("href");
        // The client must report that it handled the URL; that handling is what completes the
        // sign-in the callers then check.
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, href));
        return page;
    }

    private String texts(View view) {
        // Appends each TextView's text followed by "|", depth-first. For labels "abc" and "5/140"
        // the result is "abc|5/140|", so a whole label matches "|label|" only when some text comes
        // before it, which is why one caller adds a leading "|".
        String all = view instanceof TextView ? ((TextView) view).getText() + "|" : "";
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            all += texts(((ViewGroup) view).getChildAt(i));
        }
        return all;
    }

    /**
     * With no style, the example's own button opens the menu. Otherwise WeChat support is turned
     * on and the menu is shown with the given style and content, with the example as listener.
     * After 200 ms the content of the latest popup window is the menu.
     */
    private View menu(String style, ShareContent content) {
        if (style == null) {
            example.findViewById(R.id.share_example_button).performClick();
        } else {
            BaiduSocialShare.getInstance(example, BaiduShareExample.APP_KEY).supportWeixin(BaiduShareExample.WX_APP_ID);
            BaiduSocialShare.getInstance(example, BaiduShareExample.APP_KEY).getSocialShareUserInterfaceInstance()
                    .showShareMenu(example, content, style, example);
        }
        run(example, 200);
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    private String status() {
        return ((TextView) example.findViewById(R.id.share_example_status)).getText().toString();
    }

    @Test
    public void signsInOnTheStandInThenSharesTextAndImage() throws Exception {
        find(menu(null, null), View.class, "sinaweibo").performClick();
        run(example, 300);
        signIn(null);
        // Signing in must store a value containing "sinaweibo." under the key sinaweibo in the
        // baidu_share_sdk preferences.
        assertTrue(example.getSharedPreferences("baidu_share_sdk", 0).getString("sinaweibo", "").contains("sinaweibo."));
        run(example, 300);
        Dialog editor = ShadowDialog.getLatestDialog();
        View root = editor.getWindow().getDecorView();
        find(root, EditText.class, null).setText("abc拖拖乐");
        // The six characters typed show as 5 in the counter, so the editor's count is not a plain
        // string length.
        assertTrue(texts(root).contains("|5/140|"));
        run(example, 1000);
        // The editor's views are looked up by the numeric ids the SDK gives them. Two clicks on 12
        // hide and then show again the view with id 0x10.
        View preview = root.findViewById(0x10);
        root.findViewById(12).performClick();
        assertEquals(View.INVISIBLE, preview.getVisibility());
        root.findViewById(12).performClick();
        assertEquals(View.VISIBLE, preview.getVisibility());
        root.findViewById(101).performClick(); // QQ空间, signed in from the editor
        run(example, 300);
        signIn(null);
        root.findViewById(ShareDialog.ID_SEND_BUTTON).performClick();
        // Polls for up to 50 rounds of 100 ms until the status text holds a share_id.
        for (int i = 0; i < 50 && !status().contains("share_id"); i++) {
            run(example, 100);
        }
        // The status must report success and hold the typed content, both signed-in platforms and
        // the image URL. The URL is written with each "/" escaped as "\/", as JSON output may do.
        assertTrue(status(), status().startsWith("分享成功") && status().contains("\"content\":\"abc拖拖乐\"")
                && status().contains("[\"sinaweibo\",\"qqdenglu\"]")
                && status().contains(BaiduShareExample.IMAGE_URL.replace("/", "\\/")));
        assertTrue(!editor.isShowing());
    }

    @Test
    public void eachMenuStyleListsThePlatforms() {
        ShareContent content = new ShareContent("t", "c", "http://www.studio.example/");
        // Each row gives a menu style and the one platform label checked only for that style; the
        // other four labels are checked for every style.
        String[][] styles = {{"theme_style", "微信"}, {"simple_style", "微信好友"}, {"box_style", "朋友圈"}};
        for (String[] style : styles) {
            String texts = "|" + texts(menu(style[0], content));
            for (String name : new String[] {"新浪微博", "QQ空间", style[1], "短信", "邮件"}) {
                assertTrue(style[0] + ": " + texts, texts.contains("|" + name + "|"));
            }
        }
    }

    @Test
    public void smsAndMailGoToTheSystemAndWeChatToItsStandIn() {
        ShareContent content = new ShareContent("拖拖乐", "一起玩", "http://www.studio.example/");
        String[] buttons = {"短信", "邮件", "微信好友"};
        Intent[] sent = new Intent[3];
        // A new menu is opened for each button, and the intent that click started is taken right
        // after it.
        for (int i = 0; i < 3; i++) {
            View panel = menu("simple_style", content);
            clickText(panel, buttons[i]);
            run(example, 100);
            sent[i] = shadowOf(example).getNextStartedActivity();
        }
        assertEquals(Intent.ACTION_SENDTO, sent[0].getAction());
        assertEquals("一起玩 http://www.studio.example/", sent[0].getStringExtra("sms_body"));
        assertEquals(Intent.ACTION_SEND, sent[1].getAction());
        assertEquals("拖拖乐", sent[1].getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("com.tencent.mm", sent[2].getComponent().getPackageName());
        assertEquals("一起玩", sent[2].getStringExtra("description"));
        // The WeChat intent must carry scene 0 and the content's text as its description.
        assertEquals(0, sent[2].getIntExtra("scene", -1));
    }

    /**
     * Clicks every TextView in the tree whose text equals the given text, not only the first, and
     * keeps searching after a match.
     */
    private static void clickText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            view.performClick();
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            clickText(((ViewGroup) view).getChildAt(i), text);
        }
    }

    @Test
    public void qqSignInWithoutTheQQAppReportsTheError() {
        // The QQ SSO flag is switched off again in finally, through Utility's static setter, so
        // later tests run without it even when an assert fails.
        BaiduSocialShare.getInstance(example, BaiduShareExample.APP_KEY).supportQQSso("YOUR_QQ_APP_KEY");
        try {
            find(menu(null, null), View.class, "qqdenglu").performClick();
            run(example, 300);
            Intent sso = shadowOf(example).getNextStartedActivity();
            assertEquals(PlatformSsoCallBackActivity.class.getName(), sso.getComponent().getClassName());
            // With no QQ app available, the callback activity must finish as soon as it is set up
            // and the status must report failure.
            Activity screen = Robolectric.buildActivity(PlatformSsoCallBackActivity.class, sso).setup().get();
            assertTrue(screen.isFinishing());
            assertTrue(status(), status().startsWith("分享失败"));
        } finally {
            Utility.setQQSsoEnable(false);
        }
    }

    @Test
    public void weChatEntryFinishesWhenStarted() {
        assertTrue(Robolectric.buildActivity(WXEntryActivity.class).setup().get().isFinishing());
    }
}
