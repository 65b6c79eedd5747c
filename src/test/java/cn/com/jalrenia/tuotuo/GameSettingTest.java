/*
 * Robolectric tests for the settings screen and the pages it opens. They cover the music, sound
 * and night-theme switches; the agreement, privacy, feedback and about rows; the detail page that
 * shows a passed text; and the feedback page's send button. Every test builds its activity fresh,
 * then checks the results through started activities, stopped services, dialogs and stored
 * settings.
 */
package cn.com.jalrenia.tuotuo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import cn.com.jalrenia.tuotuo.util.Constant;
import cn.com.jalrenia.tuotuo.util.T;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class GameSettingTest {

    @Test
    public void theSwitchesTurnMusicSoundAndTheNightThemeOff() {
        GameSetting setting = Robolectric.buildActivity(GameSetting.class).setup().get();
        Tuotuoapp app = (Tuotuoapp) setting.getApplication();
        // Turning background music off must both clear the flag on the app and stop MusicService.
        setting.findViewById(R.id.music_kaiguang).performClick();
        assertFalse(app.isBgsound());
        assertEquals(MusicService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        setting.findViewById(R.id.music_game).performClick();
        assertFalse(app.isSound());
        setting.findViewById(R.id.night_theme).performClick();
        assertEquals("false", T.getSP(setting, "NIGHT_THEME_SP", "open", "true"));

        // A Home built after these switches must pick the day theme and start no service, because
        // background music is now off.
        Robolectric.buildActivity(Home.class).setup();
        assertEquals("day", Home.theme);
        assertNull(shadowOf(app).getNextStartedService());
    }

    @Test
    public void theRowsOpenTheirPages() {
        GameSetting setting = Robolectric.buildActivity(GameSetting.class).setup().get();
        setting.findViewById(R.id.setting_yonghuxieyi).performClick();
        // The agreement and privacy rows must start a page carrying the matching Constant text in
        // the "html" extra.
        assertEquals(Constant.yonghuxieyi, shadowOf(setting).getNextStartedActivity().getStringExtra("html"));
        setting.findViewById(R.id.setting_yingsi).performClick();
        assertEquals(Constant.yingsi, shadowOf(setting).getNextStartedActivity().getStringExtra("html"));
        setting.findViewById(R.id.setting_feedback).performClick();
        assertEquals(Feedback.class.getName(), shadowOf(setting).getNextStartedActivity().getComponent().getClassName());
        setting.findViewById(R.id.setting_about).performClick();
        // The about page is checked only for the contact address inside its text, not against a
        // fixed constant.
        assertTrue(shadowOf(setting).getNextStartedActivity().getStringExtra("html").contains("contact@studio.example"));
    }

    @Test
    public void theDetailShowsTheTextWithTheAppName() {
        // The privacy text is passed the same way its settings row sends it, under "html".
        Intent intent = new Intent().putExtra("html", Constant.yingsi);
        GameSettingDetail detail = Robolectric.buildActivity(GameSettingDetail.class, intent).setup().get();
        // The shown text must open with the policy title and must contain no "$".
        String text = ((TextView) detail.findViewById(R.id.yingsi_html)).getText().toString();
        assertTrue(text.startsWith("儿童拖拖乐隐私政策"));
        assertFalse(text.contains("$"));
    }

    @Test
    public void feedbackHandsTheTextToAMailAppAndRefusesAnEmptyOne() {
        Feedback feedback = Robolectric.buildActivity(Feedback.class).setup().get();
        // Sending with an empty box must start nothing and show a dialog instead.
        feedback.findViewById(R.id.feedback_send).performClick();
        assertNull(shadowOf(feedback).getNextStartedActivity());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        ((EditText) feedback.findViewById(R.id.feedback_content)).setText("再多一些游戏");
        feedback.findViewById(R.id.feedback_send).performClick();
        // The started intent carries the mail intent in EXTRA_INTENT, as a chooser does, so the
        // mailto address and the body are checked on that inner intent.
        Intent mail = shadowOf(feedback).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("mailto:contact@studio.example", mail.getDataString());
        assertEquals("再多一些游戏", mail.getStringExtra(Intent.EXTRA_TEXT));
    }
}
