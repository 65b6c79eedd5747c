/*
 * Tests the China map puzzle in a landscape 800x480 dp configuration with native graphics, so the
 * piece backgrounds render to real pixels. Pieces are children of map_rl, found by tag name. tap
 * aims inside a piece using its drawn pixels and sends an ACTION_DOWN to the map. The screen names
 * a province in province_name, and after each tap the latest dialog's toast_text says right, wrong
 * or passover.
 */
package cn.com.jalrenia.tuotuo.mapchina;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.graphics.Bitmap;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.jalrenia.tuotuo.Frames;
import cn.com.jalrenia.tuotuo.R;
import cn.com.jalrenia.tuotuo.util.T;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w800dp-h480dp-land")
public class MapChinaTest {
    private ActivityController<MapChina> controller;
    private MapChina screen;
    private ViewGroup map;

    @Before
    public void setUp() {
        controller = Robolectric.buildActivity(MapChina.class).setup();
        screen = controller.get();
        // Touches go to map_rl itself rather than to a piece, so the map's own touch handling
        // picks the piece.
        map = screen.findViewById(R.id.map_rl);
    }

    private String asked() {
        return ((TextView) screen.findViewById(R.id.province_name)).getText().toString();
    }

    private View piece(String name) {
        return map.findViewWithTag(name);
    }

    /** A finger put on the map in the middle of a piece, as the child sees it. */
    private void tap(View piece) {
        // Renders the background at the piece's laid-out size, then averages the coordinates of
        // non-transparent pixels, sampling every second row and column, to aim at the shape rather
        // than its box. For example, opaque pixels at (2,4) and (6,8) give (4,6). A fully
        // transparent picture leaves n at 0, and the division throws ArithmeticException.
        Bitmap picture = T.drawableToBitmap(piece.getBackground(), piece.getWidth(), piece.getHeight());
        long sx = 0, sy = 0, n = 0;
        for (int y = 0; y < picture.getHeight(); y += 2) {
            for (int x = 0; x < picture.getWidth(); x += 2) {
                if (picture.getPixel(x, y) != 0) {
                    sx += x;
                    sy += y;
                    n++;
                }
            }
        }
        // Only ACTION_DOWN is sent. The 50 ms of frames after it let the answer dialog appear
        // before it is read.
        long now = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, sx / n, sy / n, 0);
        map.dispatchTouchEvent(down);
        down.recycle();
        Frames.run(map, 50);
    }

    private String toast() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.toast_text)).getText().toString();
    }

    @Test
    public void theNamedProvinceGoesAnotherStays() {
        String name = asked();
        // Picks a province that cannot be the asked one: 西藏 when 北京 is asked, otherwise 北京.
        String other = name.equals("北京") ? "西藏" : "北京";
        tap(piece(other));
        assertEquals(screen.getString(R.string.wrong), toast());
        assertEquals(View.VISIBLE, piece(other).getVisibility());
        // The question is read again, since the test does not assume a wrong tap leaves it
        // unchanged.
        name = asked();
        tap(piece(name));
        assertEquals(screen.getString(R.string.right), toast());
        assertEquals(View.GONE, piece(name).getVisibility());
        assertNotEquals(name, asked());
    }

    @Test
    public void findingAllThirtyEndsTheGameEvenAfterAPause() {
        tap(piece(asked()));
        // Pausing and resuming after the first find must keep progress, so 29 more finds still
        // complete all 30.
        controller.pause().resume();
        for (int i = 1; i < 30; i++) {
            tap(piece(asked()));
        }
        assertEquals(screen.getString(R.string.passover), toast());
        // Every child of the map must be hidden at the end.
        for (int i = 0; i < map.getChildCount(); i++) {
            assertEquals(View.GONE, map.getChildAt(i).getVisibility());
        }
    }
}
