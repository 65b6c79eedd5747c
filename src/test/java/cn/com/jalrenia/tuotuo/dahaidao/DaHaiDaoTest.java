/*
 * Plays DaHaiDao in Robolectric by dragging coloured bomb views onto the cannon, with touches sent
 * to the game layout dhd_rl. boat_map maps each colour that has a ship to that ship's layout, and
 * boat_count counts the ships left. The tests sink a ship with a bomb of its colour, watch a wrong
 * colour snap back, and play ten levels to the final stamp. The last test checks that losing and
 * regaining window focus keeps a sunk ship.
 */
package cn.com.jalrenia.tuotuo.dahaidao;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static cn.com.jalrenia.tuotuo.Play.frames;
import static cn.com.jalrenia.tuotuo.Play.touch;

import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import java.util.ArrayList;

import com.nineoldandroids.animation.ValueAnimator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import cn.com.jalrenia.tuotuo.R;

@RunWith(RobolectricTestRunner.class)
public class DaHaiDaoTest {

    /** Drags a bomb by its centre to the given spot of the screen. */
    static void drag(DaHaiDao a, View bomb, float toX, float toY) {
        // Positions come from the bomb's layout bounds, so the drag starts at the bomb's centre.
        float x = bomb.getLeft() + bomb.getWidth() / 2f, y = bomb.getTop() + bomb.getHeight() / 2f;
        touch(a.dhd_rl, MotionEvent.ACTION_DOWN, x, y);
        // The halfway move gives the drag a path rather than a jump from start to end.
        touch(a.dhd_rl, MotionEvent.ACTION_MOVE, (x + toX) / 2, (y + toY) / 2);
        touch(a.dhd_rl, MotionEvent.ACTION_MOVE, toX, toY);
        touch(a.dhd_rl, MotionEvent.ACTION_UP, toX, toY);
    }

    static DaHaiDao start() {
        // Animations that an earlier test left running on this thread would keep the shell's
        // flight from being scheduled (its frame message went with that test's looper queue).
        ValueAnimator.clearAllAnimations();
        ActivityController<DaHaiDao> c = Robolectric.buildActivity(DaHaiDao.class).setup();
        // The focus gain is given before any frames run.
        c.windowFocusChanged(true);
        frames(300);
        return c.get();
    }

    static View bomb(DaHaiDao a, String color) {
        // Looks the view up by resource name, so color must be one of the names that has a
        // dhd_bomb_ id.
        return a.findViewById(a.getResources().getIdentifier("dhd_bomb_" + color, "id", a.getPackageName()));
    }

    static void dropOnCannon(DaHaiDao a, View bomb) {
        drag(a, bomb, a.dhd_dapao.getLeft() + a.dhd_dapao.getWidth() / 2f,
                a.dhd_dapao.getTop() + a.dhd_dapao.getHeight() / 2f);
    }

    @Test
    public void bombOfShipColourSinksThatShip() {
        DaHaiDao a = start();
        // Takes whichever colour the map yields first; the test does not depend on which one.
        String color = a.boat_map.keySet().iterator().next();
        RelativeLayout ship = a.boat_map.get(color);
        View bomb = bomb(a, color);
        dropOnCannon(a, bomb);
        frames(3000);
        assertEquals(View.INVISIBLE, bomb.getVisibility());
        // The sunk ship's layout holds one child afterwards, while the other ships hold none.
        assertEquals(1, ship.getChildCount());
        // boat_count drops from 3 to 2.
        assertEquals(2, a.boat_count);
        for (RelativeLayout other : a.boat_map.values()) {
            if (other != ship) assertEquals(0, other.getChildCount());
        }
    }

    @Test
    public void wrongColourSnapsBack() {
        DaHaiDao a = start();
        String wrong = null;
        for (String c : new String[] { "black", "blue", "yellow", "red" }) {
            // With three ships among four colours, one colour has no ship; the loop keeps the last
            // colour missing from the map.
            if (!a.boat_map.containsKey(c)) wrong = c;
        }
        View bomb = bomb(a, wrong);
        int left = bomb.getLeft(), top = bomb.getTop();
        dropOnCannon(a, bomb);
        frames(3000);
        // A wrong drop puts the bomb back at its old left and top and leaves it visible, with all
        // three ships still afloat.
        assertEquals(left, bomb.getLeft());
        assertEquals(top, bomb.getTop());
        assertEquals(View.VISIBLE, bomb.getVisibility());
        assertEquals(3, a.boat_count);
    }

    @Test
    public void threeShipsALevelTenLevelsThenStamp() {
        DaHaiDao a = start();
        for (int level = 1; level <= 10; level++) {
            assertEquals(level, a.stepIndex);
            // The keys are copied first, so the loop does not iterate over the live map while
            // drops change the game state.
            for (String color : new ArrayList<String>(a.boat_map.keySet())) {
                dropOnCannon(a, bomb(a, color));
                // 4000 ms per drop leaves time for the shot, the sinking and a change of level.
                frames(4000);
            }
        }
        // jige_result is static here and read after the tenth level; ten of ten earns youxiu.
        assertEquals(10, DaHaiDao.score);
        assertEquals(View.VISIBLE, DaHaiDao.jige_result.getVisibility());
        assertEquals(R.drawable.youxiu, shadowOf(DaHaiDao.jige_result.getDrawable()).getCreatedFromResId());
    }

    /** Pulling the notification shade down and up mid-level keeps the sunk ship and the count. */
    @Test
    public void focusLostAndRegainedMidLevelKeepsTheShips() {
        // Same steps as start(), but the controller is kept so focus can be taken away and given
        // back.
        ValueAnimator.clearAllAnimations();
        ActivityController<DaHaiDao> c = Robolectric.buildActivity(DaHaiDao.class).setup();
        c.windowFocusChanged(true);
        frames(300);
        DaHaiDao a = c.get();
        String color = a.boat_map.keySet().iterator().next();
        RelativeLayout ship = a.boat_map.get(color);
        View bomb = bomb(a, color);
        dropOnCannon(a, bomb);
        frames(3000);

        // Losing and regaining focus, as when the notification shade is pulled over the screen.
        c.windowFocusChanged(false);
        c.windowFocusChanged(true);
        frames(300);

        assertEquals(2, a.boat_count);
        assertEquals(1, ship.getChildCount());
        assertEquals(View.INVISIBLE, bomb.getVisibility());
        // The map still holds the same layout object for that colour.
        assertEquals(ship, a.boat_map.get(color));
    }
}
