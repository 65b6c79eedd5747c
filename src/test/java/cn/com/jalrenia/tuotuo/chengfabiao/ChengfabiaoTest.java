/*
 * Checks which sounds the Chengfabiao table plays for a tapped cell in each of its four modes. The
 * SoundLog shadow records the name of each sound played into SoundLog.heard. The util package is
 * instrumented so that the shadow catches calls made there.
 */
package cn.com.jalrenia.tuotuo.chengfabiao;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.Button;

import java.time.Duration;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import cn.com.jalrenia.tuotuo.R;
import cn.com.jalrenia.tuotuo.SoundLog;

@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "cn.com.jalrenia.tuotuo.util", shadows = SoundLog.class)
public class ChengfabiaoTest {

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Switches mode (0 keeps multiplication), taps the cell, and returns what is heard. */
    private static String say(Activity a, int mode, int cell, String text) {
        // Mode buttons relabel the same cells, so the cell id stays put while its text changes
        // with the mode.
        if (mode != 0) {
            a.findViewById(mode).performClick();
            idle(400);
        }
        Button b = (Button) a.findViewById(cell);
        assertEquals(text, b.getText().toString());
        // Cleared before the tap so the list holds only this equation's sounds.
        SoundLog.heard.clear();
        b.performClick();
        // 4000 ms lets a sequence of several clips play out.
        idle(4000);
        return SoundLog.heard.toString();
    }

    @Test
    public void eachModeSpeaksTheTappedEquation() {
        Activity a = Robolectric.buildActivity(Chengfabiao.class).setup().get();
        assertEquals("[cfb_2510]", say(a, 0, R.id.cfb_2x5, "2x5=10"));
        // Multiplication plays one clip for the whole equation, while the other modes build it
        // from numbers and signs; 45 in division comes as no40 then no5.
        assertEquals("[no1, cfb_jia, no9, cfb_dengyu, no10]", say(a, R.id.cfb_jiafa, R.id.cfb_1x9, "1+9=10"));
        assertEquals("[no9, cfb_jian, no1, cfb_dengyu, no8]", say(a, R.id.cfb_jianfa, R.id.cfb_1x9, "9-1=8"));
        assertEquals("[no40, no5, cfb_chu, no9, cfb_dengyu, no5]", say(a, R.id.cfb_chufa, R.id.cfb_5x9, "45÷9=5"));
        assertEquals("[cfb_7963]", say(a, R.id.cfb_chengfa, R.id.cfb_7x9, "7x9=63"));
    }
}
