/*
 * Plays ZuoFeiJi by tapping seats on the plane picture at points worked out from the zfj_map.xml
 * asset, then checks the score, the step count and the final grade stamp. tapSeat finds a seat's
 * area in the map, takes its midpoint and scales it to the plane view on screen before sending a
 * down and an up touch. Rounds are spaced by 3100 ms of frames so the next round is ready before
 * the next tap.
 */
package cn.com.jalrenia.tuotuo.zuofeiji;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static cn.com.jalrenia.tuotuo.Play.frames;
import static cn.com.jalrenia.tuotuo.Play.touch;
import static cn.com.jalrenia.tuotuo.Play.waitFor;

import android.view.MotionEvent;
import android.view.View;

import java.io.InputStream;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.com.jalrenia.tuotuo.R;

@RunWith(RobolectricTestRunner.class)
public class ZuoFeiJiTest {

    /** Waits for the card to go small, then taps the middle of the seat on the plane. */
    static void tapSeat(ZuoFeiJi a, String seat) throws Exception {
        assertTrue(waitFor(() -> a.zfj_card_small.getVisibility() == View.VISIBLE, 10000));
        String map;
        // The \A delimiter makes next() return the whole asset as one string.
        try (InputStream in = a.getAssets().open("zfj_map.xml")) {
            map = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        }
        // Captures the 1st, 2nd, 3rd and 6th numbers of the seat's pts list; x comes from the 1st
        // and 3rd, y from the 2nd and 6th.
        Matcher m = Pattern.compile("areaId=\"" + seat + "\"[^>]*pts=\"(\\d+),(\\d+),(\\d+),\\d+,\\d+,(\\d+)").matcher(map);
        assertTrue(m.find());
        View plane = a.findViewById(R.id.zfj_hotview);
        // Map values are scaled to the view's size: with 1st and 3rd values 100 and 300 on a
        // 1193-px wide plane, x = left + 200 × 1193 / 2386 = left + 100.
        float x = plane.getLeft() + (Integer.parseInt(m.group(1)) + Integer.parseInt(m.group(3))) / 2f * plane.getWidth() / 2386;
        float y = plane.getTop() + (Integer.parseInt(m.group(2)) + Integer.parseInt(m.group(4))) / 2f * plane.getHeight() / 2460;
        touch(a.zfj_rl, MotionEvent.ACTION_DOWN, x, y);
        touch(a.zfj_rl, MotionEvent.ACTION_UP, x, y);
    }

    static String otherSeat(String seat) {
        // Swaps the last letter: 12A gives 12F and 12C gives 12A, so the result always differs
        // from the seat passed in.
        return seat.endsWith("A") ? seat.replace("A", "F") : seat.substring(0, seat.length() - 1) + "A";
    }

    @Test
    public void announcedSeatIsRightAnotherIsWrong() throws Exception {
        ZuoFeiJi a = Robolectric.buildActivity(ZuoFeiJi.class).setup().get();
        frames(100);
        assertEquals(a.answer, a.zfj_card_big_seat_1.getText().toString());
        tapSeat(a, a.answer);
        // score is a static field, read from the ZuoFeiJi class rather than from a.
        assertEquals(1, ZuoFeiJi.score);
        frames(3100);
        tapSeat(a, otherSeat(a.answer));
        assertEquals(1, ZuoFeiJi.score);
        assertEquals(3, a.stepIndex);
    }

    @Test
    public void tenRoundsThenGradeStamp() throws Exception {
        ZuoFeiJi a = Robolectric.buildActivity(ZuoFeiJi.class).setup().get();
        frames(100);
        for (int round = 0; round < 10; round++) {
            // Seven rounds tap the announced seat and three tap a wrong one, so the score must end
            // at 7.
            tapSeat(a, round < 7 ? a.answer : otherSeat(a.answer));
            frames(3100);
        }
        assertEquals(7, ZuoFeiJi.score);
        assertEquals(View.VISIBLE, ZuoFeiJi.jige_result.getVisibility());
        // The stamp must have been made from R.drawable.lianghao for that score.
        assertEquals(R.drawable.lianghao, shadowOf(ZuoFeiJi.jige_result.getDrawable()).getCreatedFromResId());
    }
}
