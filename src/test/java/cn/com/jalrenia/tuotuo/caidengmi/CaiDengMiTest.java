/*
 * Checks the CaiDengMi riddle screen through the shared RiddleListCase harness, which builds the
 * screen with start() and uses answers() as the expected riddle answers. The tab test picks the
 * animal tab and then the plant tab, reading each tab's first riddles and the tab background
 * drawables. The pull test drags the list down and checks that no row stays pressed.
 */
package cn.com.jalrenia.tuotuo.caidengmi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import cn.com.jalrenia.tuotuo.Drag;
import cn.com.jalrenia.tuotuo.R;
import cn.com.jalrenia.tuotuo.RiddleListCase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CaiDengMiTest extends RiddleListCase {

    @Override
    protected Activity start() {
        return Robolectric.buildActivity(CaiDengMi.class).setup().get();
    }

    @Override
    protected String[] answers() {
        return new String[] {"桌子", "不倒翁"};
    }

    /**
     * Returns the drawable resource that the tab's background was created from, read through its
     * Robolectric shadow.
     */
    private int background(int tab) {
        return shadowOf(screen.findViewById(tab).getBackground()).getCreatedFromResId();
    }

    @Test
    public void eachTabShowsItsOwnRiddlesAndPagesOnInIt() {
        View animals = screen.findViewById(R.id.caidengmi_menu_dongwu);
        animals.performClick();
        waitFor(3);
        assertEquals("头戴红帽子，身穿白袍子，走路像公子，说话伸脖子。（打一动物）", row(0, -1));
        // The tab just picked shows its _down background while the other tabs show _over.
        assertEquals(R.drawable.caidengmi_menu_dongwu_down, background(R.id.caidengmi_menu_dongwu));
        assertEquals(R.drawable.caidengmi_menu_wuping_over, background(R.id.caidengmi_menu_wuping));
        // Pulling on brings more animal riddles in, so row 3 holds a riddle that the first rows
        // did not.
        pullUntil(false, 6);
        assertEquals("身穿花衣裳，飞进花丛中，采花又传粉，翩翩在空中。（打一昆虫）", row(3, -1));

        screen.findViewById(R.id.caidengmi_menu_zhiwu).performClick();
        waitFor(3);
        assertEquals("兄弟七八个，围着柱子坐，只要一分开，衣服就扯破。（打一植物）", row(0, -1));
        assertEquals(R.drawable.caidengmi_menu_zhiwu_down, background(R.id.caidengmi_menu_zhiwu));
        assertEquals(R.drawable.caidengmi_menu_dongwu_over, background(R.id.caidengmi_menu_dongwu));
    }

    @Test
    public void aPullTakesThePressFromTheRowItStartedOn() {
        // Starts 40 pixels below the top of the pull view and ends 40 above its bottom, so the
        // press begins on a row inside the list.
        Drag.vertical(pull, 40, pull.getHeight() - 40);
        waitFor(3);
        assertFalse(list.isPressed());
        for (int i = 0; i < list.getChildCount(); i++) {
            assertFalse(list.getChildAt(i).isPressed());
        }
    }
}
