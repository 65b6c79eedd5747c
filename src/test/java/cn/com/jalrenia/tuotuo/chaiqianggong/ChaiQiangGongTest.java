package cn.com.jalrenia.tuotuo.chaiqianggong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import cn.com.jalrenia.tuotuo.R;

@RunWith(RobolectricTestRunner.class)
public class ChaiQiangGongTest {

    /** Lets time pass in frame-sized steps, so chained animations run as on a device. */
    static void idle(long ms) {
        for (long t = 0; t < ms; t += 20) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    static boolean waitFor(BooleanSupplier done, long ms) {
        for (long t = 0; t < ms && !done.getAsBoolean(); t += 20) idle(20);
        return done.getAsBoolean();
    }

    static ChaiQiangGong start() {
        ChaiQiangGong a = Robolectric.buildActivity(ChaiQiangGong.class).setup().get();
        idle(1000);
        return a;
    }

    /** Waits for the round to start, then taps the hammer once the gauge reads strong or weak. */
    static float hammer(ChaiQiangGong a, boolean strong) {
        for (int i = 0; i < 200 && !a.cqg_dianzhuang.isEnabled(); i++) idle(50);
        for (int i = 0; i < 400 && (a.cqg_capb.getCurValues() > 92) != strong
                || a.cqg_capb.getCurValues() > 88 && a.cqg_capb.getCurValues() <= 92; i++) idle(10);
        float reading = a.cqg_capb.getCurValues();
        a.cqg_dianzhuang.performClick();
        return reading;
    }

    @Test
    public void strongHammerStopsGaugeAndBreaksWall() {
        ChaiQiangGong a = start();
        float reading = hammer(a, true);
        idle(500);
        assertEquals(reading, a.cqg_capb.getCurValues(), 0f);
        assertTrue(waitFor(() -> a.cqg_wall.getVisibility() == View.INVISIBLE, 3000));
        assertEquals(1, ChaiQiangGong.score);
        assertTrue(waitFor(() -> a.cqg_wall.getVisibility() == View.VISIBLE && a.cqg_dianzhuang.isEnabled(), 3000));
    }

    @Test
    public void weakHammerShowsTooWeakToast() {
        ChaiQiangGong a = start();
        hammer(a, false);
        idle(1000);
        Dialog toast = ShadowDialog.getLatestDialog();
        assertEquals("电锤的功率太低了！", ((TextView) toast.findViewById(R.id.toast_text)).getText().toString());
        assertEquals(View.VISIBLE, a.cqg_wall.getVisibility());
        assertEquals(0, ChaiQiangGong.score);
    }

    @Test
    public void tenRoundsThenGradeStamp() {
        ChaiQiangGong a = start();
        for (int round = 0; round < 10; round++) {
            hammer(a, round < 6);
            idle(1000);
        }
        idle(4000);
        assertEquals(6, ChaiQiangGong.score);
        assertEquals(View.VISIBLE, a.jige_result.getVisibility());
        assertEquals(R.drawable.jige, shadowOf(a.jige_result.getDrawable()).getCreatedFromResId());
        assertTrue(!a.cqg_dianzhuang.isEnabled());
    }
}
