/*
 * Checks that tapping zero-based position 6, the seventh level in the menu list, opens Step7,
 * whose class name open must return.
 */
package cn.com.jalrenia.tuotuo.tuotuole;

import static cn.com.jalrenia.tuotuo.Play.open;
import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.com.jalrenia.tuotuo.R;

@RunWith(RobolectricTestRunner.class)
public class TuotuoMenuTest {
    @Test
    public void tappingLevelOpensItsStep() {
        TuotuoMenu menu = Robolectric.buildActivity(TuotuoMenu.class).setup().get();
        assertEquals(Step7.class.getName(), open(menu, R.id.tuotuo_menu_list, 6));
    }
}
