/*
 * Tests the finger-painting screen with native graphics: it clicks a colour button, drags a
 * horizontal stroke, and reads the colour back with Play.pixel. Clear must return the pixels to
 * white.
 */
package cn.com.jalrenia.tuotuo.paint;

import static org.junit.Assert.assertEquals;
import static cn.com.jalrenia.tuotuo.Play.pixel;

import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;

import cn.com.jalrenia.tuotuo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PainterTest {

    /**
     * Sends down at (10, y), a move to (60, y) 20 ms later and up at 40 ms. The line therefore
     * runs along row y from x 10 to 60.
     */
    static void stroke(PaintView view, float y) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 60, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, 60, y, 0));
    }

    @Test
    public void theFingerPaintsInTheChosenColourAndClearWipesIt() {
        Painter painter = Robolectric.buildActivity(Painter.class).setup().get();
        PaintView view = painter.findViewById(R.id.painter_view);
        painter.findViewById(R.id.painter_blue).performClick();
        stroke(view, 20);
        painter.findViewById(R.id.painter_green).performClick();
        stroke(view, 50);
        // x 35 lies halfway along both strokes, and rows 20 and 50 keep them apart. Each stroke
        // must keep the colour chosen just before it.
        assertEquals(Color.BLUE, pixel(view, 35, 20));
        assertEquals(Color.GREEN, pixel(view, 35, 50));
        painter.findViewById(R.id.painter_clear).performClick();
        // After clear, the blue stroke's pixel must read white.
        assertEquals(Color.WHITE, pixel(view, 35, 20));
    }
}
