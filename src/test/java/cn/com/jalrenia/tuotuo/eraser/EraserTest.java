/*
 * Tests the scratch card with native graphics, so the pixels read through Play.pixel are really
 * drawn. stroke drags a finger across the whole width at one height, with DOWN at the left edge,
 * MOVE every 20 px and UP at the right edge, then runs 20 frames. One stroke through the middle
 * must change the centre pixel but leave a pixel at a quarter of that height covered, and it must
 * hide the tip and set stepIndex to 1. Strokes over the whole card then move stepIndex to 2, and
 * after 2000 frames the activity must hold a new card with the tip shown again.
 */
package cn.com.jalrenia.tuotuo.eraser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static cn.com.jalrenia.tuotuo.Play.frames;
import static cn.com.jalrenia.tuotuo.Play.pixel;
import static cn.com.jalrenia.tuotuo.Play.touch;

import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import cn.com.jalrenia.tuotuo.widget.ScratchImageView;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EraserTest {

    /** One stroke of the finger across the card at height y. */
    static void stroke(View v, float y) {
        touch(v, MotionEvent.ACTION_DOWN, 0, y);
        // MOVE events go out every 20 px; on a 400 px wide card that is 21 moves, at x = 0, 20, …,
        // 400.
        for (int x = 0; x <= v.getWidth(); x += 20) touch(v, MotionEvent.ACTION_MOVE, x, y);
        touch(v, MotionEvent.ACTION_UP, v.getWidth(), y);
        frames(20);
    }

    @Test
    public void scratchingRevealsPictureThenNextOneComes() {
        Eraser a = Robolectric.buildActivity(Eraser.class).setup().get();
        frames(100);
        ScratchImageView card = a.scratchView;
        int cx = card.getWidth() / 2, cy = card.getHeight() / 2;
        int cover = pixel(card, cx, cy);
        stroke(card, cy);
        int picture = pixel(card, cx, cy);
        assertTrue(cover != picture);
        // Only the band around cy was scratched, so a pixel at cy / 4 must still show the cover
        // colour read before the stroke.
        assertEquals(cover, pixel(card, cx, cy / 4));
        assertEquals(View.GONE, a.eraser_tip.getVisibility());
        assertEquals(1, a.stepIndex);

        // The step is a twentieth of the height; on a 400 px card the strokes fall at y = 0, 20,
        // …, 380, which is 20 strokes covering the whole card.
        for (int y = 0; y < card.getHeight(); y += card.getHeight() / 20) stroke(card, y);
        assertTrue(cover != pixel(card, cx, cy / 4));
        assertEquals(2, a.stepIndex);
        frames(2000);
        // assertNotSame checks that the scratchView field now refers to a different view object,
        // not just that the old card was reset.
        assertNotSame(card, a.scratchView);
        assertEquals(View.VISIBLE, a.eraser_tip.getVisibility());
    }
}
