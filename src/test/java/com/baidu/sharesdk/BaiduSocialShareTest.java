/*
 * Runs BaiduSocialShare inside a BaiduShareExample screen started afresh for each test. A share
 * that needs sign-in is moved forward by running the screen for a while and then calling
 * BaiduShareExampleTest.signIn, and the outcome is read back from the screen's status text. The
 * email test instead inspects the intent that is started, whose picture must be reachable through
 * the app's FileProvider.
 */
package com.baidu.sharesdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import cn.com.jalrenia.tuotuo.R;
import cn.com.jalrenia.tuotuo.example.BaiduShareExample;
import cn.com.jalrenia.tuotuo.example.BaiduShareExampleTest;

import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class BaiduSocialShareTest {
    private BaiduShareExample example;
    private BaiduSocialShare share;

    @Before
    public void setUp() throws Exception {
        example = BaiduShareExampleTest.start();
        share = BaiduSocialShare.getInstance(example, "YOUR_BAIDU_APP_KEY");
    }

    private String status(long millis) {
        // Runs the screen for the given time before reading, so each call also moves the share
        // along.
        BaiduShareExampleTest.run(example, millis);
        return ((TextView) example.findViewById(R.id.share_example_status)).getText().toString();
    }

    @Test
    public void shareSignsInThenSendsTheTitleAndUploadsTheImage() throws Exception {
        ShareContent content = new ShareContent("拖拖乐", "一起玩", "http://www.studio.example/");
        content.addImageByContent(new byte[] {1, 2, 3, 4, 5});
        share.share(example, "sinaweibo", content, example);
        BaiduShareExampleTest.run(example, 300);
        // signIn is called only after 300 ms of running, once the share has had time to ask for
        // it.
        BaiduShareExampleTest.signIn(null);
        String status = status(100);
        // Polls up to 50 more times, 100 ms each, until the reply carrying share_id shows; the
        // status text doubles as the failure message.
        for (int i = 0; i < 50 && !status.contains("share_id"); i++) {
            status = status(100);
        }
        assertTrue(status, status.contains("\"title\":\"拖拖乐\"") && status.contains("\"pic\":\"5 bytes\""));
    }

    @Test
    public void anEmailCarriesItsPictureThroughTheFileProvider() throws Exception {
        ShareContent content = new ShareContent("拖拖乐", "一起玩", "http://www.studio.example/");
        content.addImageByContent(new byte[] {1, 2, 3, 4, 5});
        // FileProvider keeps the folders of the first app it served; each test runs a new app
        ((Map<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear();
        share.sendShareContent("email", content, example);
        Intent mail = shadowOf(example).getNextStartedActivity();
        Uri picture = mail.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("cn.com.jalrenia.tuotuo.rootfileprovider", picture.getAuthority());
        assertTrue((mail.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        // The stream read through the content URI must hold the 5 bytes given to
        // addImageByContent.
        assertEquals(5, example.getContentResolver().openInputStream(picture).available());
    }

    @Test
    public void refusedSignInAndMissingListenerAreReported() throws Exception {
        share.share(example, "qqdenglu", new ShareContent(), example);
        BaiduShareExampleTest.run(example, 300);
        // A redirect to SUCCESS_URL that carries an error code in its fragment must end the share
        // with the fixed failure message.
        BaiduShareExampleTest.signIn(AuthWebViewClient.SUCCESS_URL + "#error_code=111");
        assertEquals("分享失败：授权已过期，请重新授权", status(50));
        // Nothing may be stored under qqdenglu after the refusal.
        assertNull(example.getSharedPreferences("baidu_share_sdk", 0).getString("qqdenglu", null));
        // Null content and null listeners are passed here; the test only needs these calls to
        // return without throwing.
        share.share(example, "sinaweibo", null, null);
        share.sendShareContent("sms", null, null);
        share.shareToCommunities(example, null, null, null);
    }
}
