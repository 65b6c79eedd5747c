package cn.com.jalrenia.tuotuo.renxingzimu;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static cn.com.jalrenia.tuotuo.Play.frames;

import android.view.View;
import android.widget.TextView;
import android.widget.RelativeLayout;

import com.nineoldandroids.animation.ValueAnimator;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.com.jalrenia.tuotuo.R;

@RunWith(RobolectricTestRunner.class)
public class RenXingZiMuTest {

    /** The fish that shows the children's letter, or one that does not. */
    static RelativeLayout fish(RenXingZiMu a, boolean right) {
        for (RelativeLayout f : new RelativeLayout[] { a.rxzm_fish_1, a.rxzm_fish_2, a.rxzm_fish_3, a.rxzm_fish_4 }) {
            if (a.answer.equals(f.getTag()) == right) return f;
        }
        throw new AssertionError();
    }

    @Test
    public void rightFishScoresWrongDoesNotTenRoundsThenStamp() {
        // The fish swim without end; fewer animation frames keep the test quick.
        ValueAnimator.setFrameDelay(250);
        RenXingZiMu a = Robolectric.buildActivity(RenXingZiMu.class).setup().get();
        frames(100);
        for (int round = 1; round <= 10; round++) {
            RelativeLayout f = fish(a, round != 2);
            assertEquals(((String) f.getTag()).toUpperCase(), ((TextView) f.getChildAt(0)).getText().toString());
            f.performClick();
            frames(3000);
            if (round <= 2) assertEquals(1, RenXingZiMu.score);
        }
        assertEquals(9, RenXingZiMu.score);
        assertEquals(View.VISIBLE, RenXingZiMu.jige_result.getVisibility());
        assertEquals(R.drawable.youxiu, shadowOf(RenXingZiMu.jige_result.getDrawable()).getCreatedFromResId());
    }

    @After
    public void stopFish() {
        // The fish swim without end; tests after this one start with no animations left.
        ValueAnimator.setFrameDelay(10);
        ValueAnimator.clearAllAnimations();
    }
}
