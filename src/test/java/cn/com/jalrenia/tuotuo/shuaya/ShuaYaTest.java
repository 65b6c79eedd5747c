/*
 * Checks the ShuaYa screen with Robolectric's native graphics mode, so ScratchImageView really
 * draws. brush sends one stroke through the view's own touch handling, zigzagging over the whole
 * picture. The tip then changes from shuaya_tip to shuaya_done. After 1900 ms of frames the
 * activity holds a new scratch view, and the tip is back to shuaya_tip.
 */
package cn.com.jalrenia.tuotuo.shuaya;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.TextView;

import cn.com.jalrenia.tuotuo.Frames;
import cn.com.jalrenia.tuotuo.R;
import cn.com.jalrenia.tuotuo.widget.ScratchImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShuaYaTest {

    /** Brushes the whole picture in rows, through the view's own touch handling. */
    static void brush(ScratchImageView teeth) {
        long t = SystemClock.uptimeMillis();
        int w = teeth.getWidth();
        int h = teeth.getHeight();
        teeth.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 0, 0, 0));
        // Rows step by h/12, and each return pass drops half a step (h/24). For h = 240 the stroke
        // goes right at y = 0, 20 … 240 and left at 10, 30 … 250, which is 13 rows. h must be at
        // least 12, or the step is zero and y never advances.
        for (int y = 0; y <= h; y += h / 12) {
            teeth.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, w, y, 0));
            teeth.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 0, y + h / 24, 0));
        }
        teeth.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 0, h, 0));
    }

    @Test
    public void brushedTeethArePraisedAndGetDirtyAgain() {
        ShuaYa game = Robolectric.buildActivity(ShuaYa.class).setup().get();
        // Runs 100 ms of frames first, so the view has the size that brush reads.
        Frames.run(game.getWindow().getDecorView(), 100);
        TextView tip = game.findViewById(R.id.shuaya_tip);
        assertEquals(game.getString(R.string.shuaya_tip), tip.getText().toString());
        ScratchImageView teeth = game.scratchView;
        brush(teeth);
        assertEquals(game.getString(R.string.shuaya_done), tip.getText().toString());
        Frames.run(game.getWindow().getDecorView(), 1900);
        // assertNotSame compares identity, so this needs a new ScratchImageView rather than the
        // old one reset.
        assertNotSame(teeth, game.scratchView);
        assertEquals(game.getString(R.string.shuaya_tip), tip.getText().toString());
    }
}
