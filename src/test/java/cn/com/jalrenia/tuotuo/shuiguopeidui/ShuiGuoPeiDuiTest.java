package cn.com.jalrenia.tuotuo.shuiguopeidui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static cn.com.jalrenia.tuotuo.Play.idle;

import android.view.View;
import android.widget.GridView;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.com.jalrenia.tuotuo.adatper.SGPDAdapter;

@RunWith(RobolectricTestRunner.class)
public class ShuiGuoPeiDuiTest {

    static void tap(int position) {
        GridView grid = ShuiGuoPeiDui.sgpd_gv;
        grid.performItemClick(grid.getChildAt(position), position, position);
    }

    /** Taps the two cards of fruit n of the level, or a card of it and one of another fruit. */
    static int[] tapPair(int n, boolean matching) {
        List<String> cards = ShuiGuoPeiDui.sgpd_adapter.list;
        String fruit = cards.stream().filter(c -> !c.endsWith("_1")).skip(n).findFirst().get();
        int first = cards.indexOf(fruit);
        int second = matching ? cards.indexOf(fruit + "_1") : (first == 0 ? 1 : 0);
        if (!matching && cards.get(second).replace("_1", "").equals(fruit)) second = 2;
        tap(first);
        tap(second);
        idle(1600);
        return new int[] { first, second };
    }

    @Test
    public void matchingCardsVanishOthersShakeBack() {
        ShuiGuoPeiDui a = Robolectric.buildActivity(ShuiGuoPeiDui.class).setup().get();
        idle(100);
        int[] pair = tapPair(0, true);
        assertEquals(View.INVISIBLE, ShuiGuoPeiDui.sgpd_gv.getChildAt(pair[0]).getVisibility());
        assertEquals(View.INVISIBLE, ShuiGuoPeiDui.sgpd_gv.getChildAt(pair[1]).getVisibility());
        assertEquals(8, a.sc_count);

        pair = tapPair(1, false);
        assertEquals(View.VISIBLE, ShuiGuoPeiDui.sgpd_gv.getChildAt(pair[0]).getVisibility());
        assertEquals(View.VISIBLE, ShuiGuoPeiDui.sgpd_gv.getChildAt(pair[1]).getVisibility());
        assertEquals(8, a.sc_count);
        assertTrue(ShuiGuoPeiDui.sgpd_gv.isEnabled());
    }

    @Test
    public void allPairsClearedBringsNextLevel() {
        ShuiGuoPeiDui a = Robolectric.buildActivity(ShuiGuoPeiDui.class).setup().get();
        idle(100);
        SGPDAdapter level1 = ShuiGuoPeiDui.sgpd_adapter;
        for (int n = 0; n < 9; n++) tapPair(n, true);
        assertEquals(2, a.stepIndex);
        assertNotSame(level1, ShuiGuoPeiDui.sgpd_adapter);
        assertEquals(9, a.sc_count);
        idle(100);
        assertEquals(View.VISIBLE, ShuiGuoPeiDui.sgpd_gv.getChildAt(0).getVisibility());
    }
}
