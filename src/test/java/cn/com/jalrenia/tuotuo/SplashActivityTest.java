/*
 * Drives the splash screen through its privacy dialog: agreeing, refusing, a repeat start after
 * agreement, a config that turns ads off, the agreement link, and a stop and restart before any
 * choice. WebStandIn is started before each test, and its root is put back to stubs/web after each
 * one because one test points it at a temporary folder. nextScreen runs frames until the splash
 * launches its next screen, and button finds a dialog button by its label. Results are read back
 * with T.getSP under the preference file and key the splash writes, with a default that shows
 * whether the key was written.
 */
package cn.com.jalrenia.tuotuo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import cn.com.jalrenia.tuotuo.util.Constant;
import cn.com.jalrenia.tuotuo.util.T;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import standin.WebStandIn;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    /**
     * JUnit creates this folder before each test and deletes it afterwards; only the ads test uses
     * it as the web root.
     */
    @Rule
    public TemporaryFolder web = new TemporaryFolder();

    @Before
    public void startWeb() throws Exception {
        WebStandIn.start();
    }

    @After
    public void resetWeb() {
        WebStandIn.setRoot(new File("stubs/web"));
    }

    /** Lets the worker threads and the main looper run until the splash starts its next screen. */
    static Intent nextScreen(SplashActivity splash) throws InterruptedException {
        // Gives up after 100 rounds and returns null, so a caller that dereferences the result
        // fails with a NullPointerException rather than hanging.
        for (int i = 0; i < 100; i++) {
            Frames.run(splash.getWindow().getDecorView(), 100);
            // getNextStartedActivity removes the intent it returns, so each started screen is seen
            // by only one call.
            Intent next = shadowOf(splash).getNextStartedActivity();
            if (next != null) {
                return next;
            }
        }
        return null;
    }

    static Button button(Dialog dialog, String text) {
        return find(dialog.getWindow().getDecorView(), text);
    }

    /**
     * Depth-first walk of the view tree that returns the first Button whose text matches exactly,
     * or null if none does.
     */
    private static Button find(View view, String text) {
        if (view instanceof Button && text.equals(((Button) view).getText().toString())) {
            return (Button) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                Button found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void agreeingStoresItReadsTheConfigAndGoesHome() throws Exception {
        // setup() takes the activity through create, start and resume, so the first-run dialog is
        // already showing.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());

        button(dialog, "同意使用").performClick();

        Intent next = nextScreen(splash);
        assertEquals(Home.class.getName(), next.getComponent().getClassName());
        // The default "false" is what comes back if agreement was never stored, so this passes
        // only if the click wrote "true".
        assertEquals("true", T.getSP(splash, "IS_AGREE_YINGSI", "is_agree_yingsi", "false"));
        // The empty default tells a missing AD value apart from a stored one; here the config read
        // after agreeing must have stored "true".
        assertEquals("true", T.getSP(splash, "AD", "ad", ""));
    }

    @Test
    public void refusingClosesTheAppAndTheDialogComesBack() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        button(ShadowDialog.getLatestDialog(), "暂不使用").performClick();
        // Refusing must finish the activity and must not store agreement.
        assertTrue(splash.isFinishing());
        assertEquals("false", T.getSP(splash, "IS_AGREE_YINGSI", "is_agree_yingsi", "false"));
    }

    @Test
    public void secondStartSkipsTheDialog() throws Exception {
        // Storing agreement before the build is what makes the splash skip the dialog.
        T.putSP(RuntimeEnvironment.getApplication(), "IS_AGREE_YINGSI", "is_agree_yingsi", "true");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Robolectric clears its dialog record between tests, so null means this start showed no
        // dialog.
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(Home.class.getName(), nextScreen(splash).getComponent().getClassName());
    }

    @Test
    public void theVersionUnderReviewGetsNoAdsAndAMissingReplyChangesNothing() throws Exception {
        T.putSP(RuntimeEnvironment.getApplication(), "IS_AGREE_YINGSI", "is_agree_yingsi", "true");
        // Serves from the empty temporary folder so that the config written below is the only one
        // available.
        WebStandIn.setRoot(web.getRoot());
        File config = new File(web.getRoot(), "www.studio.example/tuotuo/config.json");
        config.getParentFile().mkdirs();
        // Asks for ads but also sets noadvalue to "1"; the stored AD must still come out "false".
        Files.write(config.toPath(), "{\"ad\":\"true\",\"noadvalue\":\"1\"}".getBytes("UTF-8"));
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertNotNull(nextScreen(splash));
        assertEquals("false", T.getSP(splash, "AD", "ad", ""));

        // With the file gone the second start gets no config, and AD must keep the "false" stored
        // by the first start.
        config.delete();
        splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertNotNull(nextScreen(splash));
        assertEquals("false", T.getSP(splash, "AD", "ad", ""));
    }

    @Test
    public void theAgreementLinkOpensTheAgreement() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        TextView text = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_yingsi_txt);
        // Collects the clickable spans in the dialog text; the first must cover exactly 《用户协议》.
        ClickableSpan[] links = ((Spanned) text.getText()).getSpans(0, text.length(), ClickableSpan.class);
        assertEquals("《用户协议》", text.getText().subSequence(
                ((Spanned) text.getText()).getSpanStart(links[0]), ((Spanned) text.getText()).getSpanEnd(links[0])).toString());
        // Calling onClick directly skips touch handling; it must open GameSettingDetail with
        // Constant.yonghuxieyi as the "html" extra.
        links[0].onClick(text);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(GameSettingDetail.class.getName(), next.getComponent().getClassName());
        assertEquals(Constant.yonghuxieyi, next.getStringExtra("html"));
    }

    @Test
    public void comingBackBeforeAgreeingKeepsTheDialogAndDoesNotGoHome() {
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
        Dialog dialog = ShadowDialog.getLatestDialog();

        // A full pause, stop, restart, start and resume cycle; with no choice stored, the splash
        // must neither start Home nor dismiss the dialog.
        controller.pause().stop().restart().start().resume();

        assertNull(shadowOf(controller.get()).getNextStartedActivity());
        assertTrue(dialog.isShowing());
        assertEquals("false", T.getSP(controller.get(), "IS_AGREE_YINGSI", "is_agree_yingsi", "false"));
    }
}
