/*
 * Tests the mushroom game over ten rounds. Each round clicks the mushroom whose cap and spot tags,
 * joined with a comma, equal curAnswer; round 2 clicks one that differs, so nine rounds score.
 * Play.frames advances time between rounds, and score and jige_result are read as statics on Mogu.
 */
package cn.com.jalrenia.tuotuo.mogu;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static cn.com.jalrenia.tuotuo.Play.frames;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.com.jalrenia.tuotuo.R;

@RunWith(RobolectricTestRunner.class)
public class MoguTest {

    /** The mushroom whose cap and spots match the two swatches, or one that does not. */
    static View mushroom(Mogu a, boolean right) {
        // Each pair is a cap view and its spot view, and the cap is returned as the click target.
        // It throws when no mushroom fits the wanted case.
        View[][] all = { { a.mogu_1, a.mogu_dian_1 }, { a.mogu_2, a.mogu_dian_2 }, { a.mogu_3, a.mogu_dian_3 } };
        for (View[] m : all) {
            if (a.curAnswer.equals(m[0].getTag() + "," + m[1].getTag()) == right) return m[0];
        }
        throw new AssertionError();
    }

    @Test
    public void rightMushroomScoresWrongDoesNotTenRoundsThenStamp() {
        Mogu a = Robolectric.buildActivity(Mogu.class).setup().get();
        frames(100);
        for (int round = 1; round <= 10; round++) {
            mushroom(a, round != 2).performClick();
            // The score is 1 after round 1 and must stay 1 after the wrong click in round 2.
            if (round <= 2) assertEquals(1, Mogu.score);
            // 1600 ms of frames let the next round set a new answer before the next click.
            frames(1600);
        }
        assertEquals(9, Mogu.score);
        assertEquals(View.VISIBLE, Mogu.jige_result.getVisibility());
        assertEquals(R.drawable.youxiu, shadowOf(Mogu.jige_result.getDrawable()).getCreatedFromResId());
    }
}
