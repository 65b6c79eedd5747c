/*
 * Builds Home with WebStandIn running and reads the activity class name that each grid cell
 * carries as its tag. It starts each one through Play.startFromHome and checks that the resulting
 * activity has the named class and is not finishing.
 */
package cn.com.jalrenia.tuotuo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static cn.com.jalrenia.tuotuo.Play.startFromHome;

import android.app.Activity;
import android.widget.GridView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.WebStandIn;

/** Each game of Home's game grid starts from its entry, is declared, and runs. */
@RunWith(RobolectricTestRunner.class)
public class HomeGamesTest {

    @Test
    public void eachGameStartsFromItsHomeEntry() throws Exception {
        WebStandIn.start();
        Home home = Robolectric.buildActivity(Home.class).setup().get();
        GridView grid = home.findViewById(R.id.home_gv_1);
        // The grid must hold exactly 30 games, so adding or removing a game changes this count.
        assertEquals(30, grid.getAdapter().getCount());
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            // A fresh cell is made, with no recycled view, only to read its tag, which must hold
            // the game's full class name.
            String name = (String) grid.getAdapter().getView(i, null, grid).getTag();
            Activity game = startFromHome(home, name);
            assertEquals(name, game.getClass().getName());
            assertFalse(game.isFinishing());
        }
    }
}
