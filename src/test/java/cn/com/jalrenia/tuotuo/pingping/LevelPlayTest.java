package cn.com.jalrenia.tuotuo.pingping;

import static cn.com.jalrenia.tuotuo.Play.dropOn;
import static cn.com.jalrenia.tuotuo.Play.idle;
import static cn.com.jalrenia.tuotuo.Play.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.GridView;

import java.util.Arrays;
import java.util.List;

import cn.com.jalrenia.tuotuo.SoundLog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.ParameterizedRobolectricTestRunner.Parameters;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowView;

import cn.com.jalrenia.tuotuo.R;
import cn.com.jalrenia.tuotuo.adatper.DragGridViewAdapter;

/** Each of the eight levels is its own copy of the game, so each is played. */
@Config(instrumentedPackages = "cn.com.jalrenia.tuotuo.util", shadows = SoundLog.class)
@RunWith(ParameterizedRobolectricTestRunner.class)
public class LevelPlayTest {
    @Parameters(name = "Level{0} {1}")
    public static List<Object[]> levels() {
        return Arrays.asList(new Object[][] { { 1, "dog" }, { 2, "duck" }, { 3, "cat" }, { 4, "bird" },
                { 5, "panda" }, { 6, "lion" }, { 7, "mouse" }, { 8, "fox" } });
    }

    private final int n;
    private final String word;
    private Class<? extends Activity> level;
    private Activity a;

    public LevelPlayTest(int n, String word) {
        this.n = n;
        this.word = word;
    }

    @Before
    public void assemblePicture() throws Exception {
        level = Class.forName(getClass().getPackage().getName() + ".Level" + n).asSubclass(Activity.class);
        a = Robolectric.buildActivity(level).setup().get();
        idle(0);
        SoundLog.heard.clear();
        for (int k = 1; k <= 4; k++) {
            dropOn(view("pp_drag_" + n + "_" + k), view("pp_bg_" + n + "_" + k));
            idle(600);
            assertEquals(k == 4, View.GONE == view("pp_bg_" + n + "_" + k).getVisibility());
        }
        assertEquals(View.VISIBLE, view("pp_" + n + "_1").getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.skip_btn).getVisibility());
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void pictureAndSpelledWordPassTheLevel() throws Exception {
        GridView letters = a.findViewById(R.id.dgv);
        List<String> tiles = ((DragGridViewAdapter) letters.getAdapter()).lstDate;
        for (int i = 0; i < word.length(); i++) {
            String want = String.valueOf(word.charAt(i));
            int j = i;
            while (!tiles.get(j).equals(want) || (j > i && tiles.get(j).equals(String.valueOf(word.charAt(j))))) {
                j++;
            }
            if (j != i) {
                swap(letters, i, j);
                assertEquals(want, tiles.get(i));
            }
        }
        assertTrue(SoundLog.heard.contains(word));
        idle(1600);
        assertGoesOn();
    }

    @Test
    public void aDropAfterThePassOpensTheNextLevelOnlyOnce() throws Exception {
        GridView letters = a.findViewById(R.id.dgv);
        List<String> tiles = ((DragGridViewAdapter) letters.getAdapter()).lstDate;
        for (int i = 0; i < word.length(); i++) {
            int j = tiles.subList(i, tiles.size()).indexOf(String.valueOf(word.charAt(i))) + i;
            if (j != i) {
                swap(letters, i, j);
            }
        }
        swap(letters, 0, 0); // one more drop, the tile onto itself
        idle(1600);
        assertGoesOn();
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void skipGoesOn() {
        a.findViewById(R.id.skip_btn).performClick();
        assertGoesOn();
    }

    /**
     * Long-presses tile from in the letter grid, drags it onto tile to and lets go. Robolectric
     * runs a started view animation to its end within one idle, and its animation runner takes
     * the root of a window for a View; so the lift of the tile is played here by hand, and the
     * fade of its floating copy, which is a window of its own, is left unplayed.
     */
    private static void swap(GridView grid, int from, int to) {
        View a = grid.getChildAt(from);
        View b = grid.getChildAt(to);
        ShadowView.setUseRealViewAnimations(true);
        try {
            touch(grid, MotionEvent.ACTION_DOWN, a.getLeft() + a.getWidth() / 2, a.getTop() + a.getHeight() / 2);
            for (int t = 0; t < 200 && grid.getChildAt(from).getAnimation() == null; t++) {
                idle(10); // until the long press lifts the tile (the grid makes new tile views on each layout)
            }
            Animation lift = grid.getChildAt(from).getAnimation();
            lift.getTransformation(0, new Transformation());
            lift.getTransformation(lift.getDuration() + 1, new Transformation());
        } finally {
            ShadowView.setUseRealViewAnimations(false);
        }
        touch(grid, MotionEvent.ACTION_MOVE, b.getLeft() + b.getWidth() / 2, b.getTop() + b.getHeight() / 2);
        touch(grid, MotionEvent.ACTION_UP, b.getLeft() + b.getWidth() / 2, b.getTop() + b.getHeight() / 2);
        idle(700);
    }

    /** The next level starts; the last one only closes. */
    private void assertGoesOn() {
        assertTrue(a.isFinishing());
        Intent next = shadowOf(a).getNextStartedActivity();
        if (n < 8) {
            assertEquals(getClass().getPackage().getName() + ".Level" + (n + 1), next.getComponent().getClassName());
        } else {
            assertNull(next);
        }
    }

    private View view(String id) {
        return a.findViewById(a.getResources().getIdentifier(id, "id", a.getPackageName()));
    }
}
