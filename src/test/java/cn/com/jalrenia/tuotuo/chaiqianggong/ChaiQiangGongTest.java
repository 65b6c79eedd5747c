/*
 * Plays ChaiQiangGong in Robolectric through the Play helpers, which advance frames and poll
 * conditions with a time limit. Each round waits for the hammer button to be enabled, then for the
 * gauge to cross a threshold, and then clicks. A strong hit must freeze the gauge and break the
 * wall; a weak one shows a toast. The ten-round test checks the final score and the grade stamp.
 */
package cn.com.jalrenia.tuotuo.chaiqianggong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static cn.com.jalrenia.tuotuo.Play.frames;
import static cn.com.jalrenia.tuotuo.Play.waitFor;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import cn.com.jalrenia.tuotuo.R;

@RunWith(RobolectricTestRunner.class)
public class ChaiQiangGongTest {

    static ChaiQiangGong start() {
        ChaiQiangGong a = Robolectric.buildActivity(ChaiQiangGong.class).setup().get();
        // Gives the screen 1000 ms of frames before the first round is awaited.
        frames(1000);
        return a;
    }

    /** Waits for the round to start, then taps the hammer once the gauge reads strong or weak. */
    static float hammer(ChaiQiangGong a, boolean strong) {
        waitFor(() -> a.cqg_dianzhuang.isEnabled(), 10000);
        // Strong means above 92 and weak below 88; readings between them satisfy neither wait, so
        // each hit falls clearly on one side.
        waitFor(() -> strong ? a.cqg_capb.getCurValues() > 92 : a.cqg_capb.getCurValues() < 88, 4000);
        // The reading is taken just before the click so the caller can compare it with where the
        // gauge stopped.
        float reading = a.cqg_capb.getCurValues();
        a.cqg_dianzhuang.performClick();
        return reading;
    }

    @Test
    public void strongHammerStopsGaugeAndBreaksWall() {
        ChaiQiangGong a = start();
        float reading = hammer(a, true);
        frames(500);
        // Zero tolerance: the gauge must stay at exactly the value read before the click.
        assertEquals(reading, a.cqg_capb.getCurValues(), 0f);
        assertTrue(waitFor(() -> a.cqg_wall.getVisibility() == View.INVISIBLE, 3000));
        // score is a static field of the activity, read here after a fresh start.
        assertEquals(1, ChaiQiangGong.score);
        assertTrue(waitFor(() -> a.cqg_wall.getVisibility() == View.VISIBLE && a.cqg_dianzhuang.isEnabled(), 3000));
    }

    @Test
    public void weakHammerShowsTooWeakToast() {
        ChaiQiangGong a = start();
        hammer(a, false);
        frames(1000);
        Dialog toast = ShadowDialog.getLatestDialog();
        assertEquals("电锤的功率太低了！", ((TextView) toast.findViewById(R.id.toast_text)).getText().toString());
        assertEquals(View.VISIBLE, a.cqg_wall.getVisibility());
        assertEquals(0, ChaiQiangGong.score);
    }

    @Test
    public void tenRoundsThenGradeStamp() {
        ChaiQiangGong a = start();
        for (int round = 0; round < 10; round++) {
            // Rounds 0 to 5 hit strong and 6 to 9 weak, so six walls fall.
            hammer(a, round < 6);
            frames(1000);
        }
        // The extra 4000 ms lets the last round finish before the stamp is read; six of ten earns
        // jige and leaves the hammer disabled.
        frames(4000);
        assertEquals(6, ChaiQiangGong.score);
        assertEquals(View.VISIBLE, a.jige_result.getVisibility());
        assertEquals(R.drawable.jige, shadowOf(a.jige_result.getDrawable()).getCreatedFromResId());
        assertTrue(!a.cqg_dianzhuang.isEnabled());
    }
}
