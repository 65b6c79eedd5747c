/*
 * Exercises the app's dialogs under Robolectric by building each one on a plain, already set-up
 * Activity, showing it through show, clicking its views and checking what followed. A click is
 * checked by the Intent the Activity was asked to start, by whether the dialog still shows, or by
 * a message waiting on a Handler the test owns. Started intents are read through next, which takes
 * one intent off the screen's queue per call. So each check sees the intent started by the click
 * just before it, and null means nothing was started since the previous read.
 */
package cn.com.jalrenia.tuotuo.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.SeekBar;
import android.widget.TextView;

import cn.com.jalrenia.tuotuo.Feedback;
import cn.com.jalrenia.tuotuo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DialogsTest {

    /**
     * JUnit builds a new test instance per test, so each test gets its own Activity; it is the
     * context of every dialog and the place their started activities are recorded.
     */
    private final Activity screen = Robolectric.buildActivity(Activity.class).setup().get();

    private <D extends Dialog> D show(D dialog) {
        dialog.show();
        // Idling the main looper runs the work that show posts, so the dialog's views exist before
        // the test looks them up; the assert then fails at once if show did not take effect.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    /**
     * getNextStartedActivity removes the intent it returns, so two calls after one click give the
     * intent and then null.
     */
    private Intent next() {
        return shadowOf(screen).getNextStartedActivity();
    }

    @Test
    public void updateOkOpensTheChannelAndLaterCloses() {
        UpdateDialog update = show(new UpdateDialog(screen, R.style.dialog, "修复了一些问题", "http://www.studio.example/tuotuo/"));
        assertEquals("修复了一些问题", ((TextView) update.findViewById(R.id.content)).getText().toString());
        update.findViewById(R.id.ok).performClick();
        Intent open = next();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals(Uri.parse("http://www.studio.example/tuotuo/"), open.getData());
        assertFalse(update.isShowing());

        Handler handler = new Handler(Looper.getMainLooper());
        update = show(new UpdateDialog(screen, R.style.dialog, "", "http://www.studio.example/tuotuo/"));
        // The handler is swapped in after show, so only the click below can post to it; the main
        // looper is not idled afterwards, so a posted message stays queued for hasMessages to see.
        update.handler = handler;
        update.findViewById(R.id.later).performClick();
        assertFalse(update.isShowing());
        assertTrue(handler.hasMessages(0));
        // The later button must start nothing, unlike ok, which opened the page and closed the
        // dialog.
        assertEquals(null, next());
    }

    @Test
    public void whiteDialogRatesGivesFeedbackAndCloses() {
        // Each button is tried on a newly shown dialog, so no check depends on what an earlier
        // click did to the previous dialog.
        show(new WhiteDialog(screen, R.style.dialog)).findViewById(R.id.b1).performClick();
        assertEquals(Uri.parse("market://details?id=cn.com.jalrenia.tuotuo"), next().getData());
        show(new WhiteDialog(screen, R.style.dialog)).findViewById(R.id.b2).performClick();
        assertEquals(Feedback.class.getName(), next().getComponent().getClassName());
        WhiteDialog white = show(new WhiteDialog(screen, R.style.dialog));
        white.findViewById(R.id.close).performClick();
        assertFalse(white.isShowing());
    }

    @Test
    public void adDialogInstallsTheRecommendedAppOrOptsOut() {
        Handler handler = new Handler(Looper.getMainLooper());
        // Clicking the ad row must open the market page and post nothing to the handler; message 0
        // is posted only on the close path checked below.
        show(new AdDialog(screen, R.style.dialog, handler)).findViewById(R.id.dialog_ad_rl).performClick();
        assertEquals(Uri.parse("market://details?id=cn.com.jalrenia.xuexiyouxi"), next().getData());
        assertFalse(handler.hasMessages(0));

        AdDialog ad = show(new AdDialog(screen, R.style.dialog, handler));
        ((CheckBox) ad.findViewById(R.id.dialog_ad_cb)).setChecked(true);
        // With the checkbox ticked, close must hide the dialog, post message 0 and store "false"
        // under ad_dialog_show in the AD_DIALOG_SHOW preferences, all without starting any
        // activity.
        ad.findViewById(R.id.dialog_ad_close).performClick();
        assertFalse(ad.isShowing());
        assertTrue(handler.hasMessages(0));
        assertEquals("false", screen.getSharedPreferences("AD_DIALOG_SHOW", 0).getString("ad_dialog_show", ""));
        assertEquals(null, next());
    }

    @Test
    public void customDialogTellsItsListenerWhichButton() {
        // A one-element array lets the anonymous listener write a value the test can read; it
        // stays null until a click, so the TRUE check also proves the listener ran.
        final Boolean[] pressed = new Boolean[1];
        // All three strings are the same, so the test checks only which button reports confirm,
        // not the text on the buttons.
        CustomDialog custom = show(new CustomDialog(screen, R.style.dialog, "videoad_dialog_btn_confirm.dll",
                "videoad_dialog_btn_confirm.dll", "videoad_dialog_btn_confirm.dll", new CustomDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, View v, boolean confirm) {
                        pressed[0] = confirm;
                    }
                }));
        custom.findViewById(R.id.dialog_custom_btn_confirm).performClick();
        assertEquals(Boolean.TRUE, pressed[0]);
        custom.findViewById(R.id.dialog_custom_btn_cancel).performClick();
        assertEquals(Boolean.FALSE, pressed[0]);
    }

    @Test
    public void settingDialogSetsTheVolumeAndCloses() {
        SettingDialog setting = show(new SettingDialog(screen, R.style.dialog));
        SeekBar volume = (SeekBar) setting.findViewById(R.id.volume_seekbar);
        // setProgress notifies the SeekBar's change listener, and that update is what the label
        // check below reads; at the maximum the label must read 100 %.
        volume.setProgress(volume.getMax());
        assertEquals("音量：100 %", ((TextView) setting.findViewById(R.id.volume_value)).getText().toString());
        setting.findViewById(R.id.dialog_alert_closeButton).performClick();
        assertFalse(setting.isShowing());
    }
}
