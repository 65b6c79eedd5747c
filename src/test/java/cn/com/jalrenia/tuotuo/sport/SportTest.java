/*
 * Plays ten rounds of the Sport line-joining board by touching the static Sport.lxv. Round 2 joins
 * every picture wrongly and the other rounds join them rightly. The score is 1 after rounds 1 and
 * 2 and 9 at the end, when the youxiu stamp shows in Sport.jige_result.
 */
package cn.com.jalrenia.tuotuo.sport;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static cn.com.jalrenia.tuotuo.Play.frames;
import static cn.com.jalrenia.tuotuo.Play.touch;

import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.com.jalrenia.tuotuo.R;
import cn.com.jalrenia.tuotuo.util.T;

@RunWith(RobolectricTestRunner.class)
public class SportTest {

    /** Centre of picture k of the board (0-2 top row, 3-5 bottom row), as LianXianView lays them out. */
    static float[] centre(Sport a, int k) {
        // d is an eighth of T.getScreenWidth(a), margin is three quarters of d, and each cell is d
        // + 30. With d = 60, margin 45 and selected 90, picture 4 is at x = 45 + 135 + 45 = 225
        // and y = 105 + 45 = 150.
        int d = T.getScreenWidth(a) / 8, margin = d * 3 / 4, selected = d + 30;
        return new float[] { margin + k % 3 * (selected + margin) + selected / 2,
                k / 3 * (d + margin) + selected / 2 };
    }

    /** Joins each top picture to the bottom one of the same sport, or each to a wrong one. */
    static void joinAll(Sport a, boolean right) {
        for (int i = 0; i < 3; i++) {
            // j is the place of top picture i's item among the bottom three; a wrong join uses (j
            // + 1) % 3, which is always a different bottom picture.
            int j = Sport.zhimuList.subList(3, 6).indexOf(Sport.zhimuList.get(i));
            float[] from = centre(a, i), to = centre(a, 3 + (right ? j : (j + 1) % 3));
            touch(Sport.lxv, MotionEvent.ACTION_DOWN, from[0], from[1]);
            touch(Sport.lxv, MotionEvent.ACTION_MOVE, to[0], to[1]);
            touch(Sport.lxv, MotionEvent.ACTION_UP, to[0], to[1]);
        }
    }

    @Test
    public void rightLinesScoreWrongDoNotTenRoundsThenStamp() {
        Sport a = Robolectric.buildActivity(Sport.class).setup().get();
        frames(100);
        for (int round = 1; round <= 10; round++) {
            joinAll(a, round != 2);
            frames(1600);
            if (round <= 2) assertEquals(1, Sport.score);
        }
        assertEquals(9, Sport.score);
        assertEquals(View.VISIBLE, Sport.jige_result.getVisibility());
        assertEquals(R.drawable.youxiu, shadowOf(Sport.jige_result.getDrawable()).getCreatedFromResId());
    }
}
