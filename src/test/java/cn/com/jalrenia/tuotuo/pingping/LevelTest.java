/*
 * Builds the level menu activity and checks that tapping grid position 4 opens Level5, so
 * positions count from zero.
 */
package cn.com.jalrenia.tuotuo.pingping;

import static cn.com.jalrenia.tuotuo.Play.open;
import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.com.jalrenia.tuotuo.R;

@RunWith(RobolectricTestRunner.class)
public class LevelTest {
    @Test
    public void tappingLevelOpensIt() {
        Level menu = Robolectric.buildActivity(Level.class).setup().get();
        // open gives back a class name, compared here with the Level5 class name.
        assertEquals(Level5.class.getName(), open(menu, R.id.level_gv, 4));
    }
}
