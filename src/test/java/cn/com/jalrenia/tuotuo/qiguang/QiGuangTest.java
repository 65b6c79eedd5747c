/*
 * Checks the QiGuang organ slideshow on the main looper's clock. The first organ's name and sound
 * come at once, and each later organ comes two seconds after the one before. A qg_btn click pauses
 * the cycle and the next click resumes it. A pause also holds across a pause-to-resume pass
 * through the activity lifecycle. Tapping the organ plays only that organ's sound again.
 */
package cn.com.jalrenia.tuotuo.qiguang;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import cn.com.jalrenia.tuotuo.R;
import cn.com.jalrenia.tuotuo.SoundLog;

@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "cn.com.jalrenia.tuotuo.util", shadows = SoundLog.class)
public class QiGuangTest {

    /**
     * Advances the paused main looper by ms and runs every message due within that time.
     */
    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static String organ(Activity a) {
        return ((TextView) a.findViewById(R.id.qg_qg_txt)).getText().toString();
    }

    @Test
    public void organsComeEveryTwoSecondsPauseStopsAndATapReplays() {
        ActivityController<QiGuang> controller = Robolectric.buildActivity(QiGuang.class).setup();
        Activity a = controller.get();
        idle(0);
        assertEquals("大脑", organ(a));
        assertEquals("qg_qg_danao", SoundLog.heard.get(SoundLog.heard.size() - 1));
        // The organ is unchanged at 1900 ms but has moved on by 2000 ms, which pins the period to
        // two seconds.
        idle(1900);
        assertEquals("大脑", organ(a));
        idle(100);
        assertEquals("咽喉", organ(a));
        assertEquals("qg_qg_yanhou", SoundLog.heard.get(SoundLog.heard.size() - 1));
        idle(2000);
        assertEquals("肺部", organ(a));

        a.findViewById(R.id.qg_btn).performClick();
        idle(10000);
        assertEquals("肺部", organ(a));
        a.findViewById(R.id.qg_btn).performClick();
        // After resuming, the organ has not changed within 1000 ms but has changed by 3000 ms.
        idle(1000);
        assertEquals("肺部", organ(a));
        idle(2000);
        assertEquals("心脏", organ(a));

        a.findViewById(R.id.qg_btn).performClick();
        idle(1000);
        // The activity goes through pause, stop, restart, start and resume while the slideshow is
        // paused; 4500 ms later the organ has not moved.
        controller.pause().stop().restart().start().resume();
        idle(4500);
        assertEquals("心脏", organ(a));

        SoundLog.heard.clear();
        a.findViewById(R.id.qg_qg).performClick();
        // After the log is cleared, the tap adds exactly one sound, that of the organ on screen.
        assertEquals("[qg_qg_xinzang]", SoundLog.heard.toString());
    }
}
