/*
 * Plays the ShuiGuoPeiDui pairing grid through the static sgpd_gv and sgpd_adapter. tap clicks one
 * grid position. tapPair finds cards by name in the adapter's list, where a name ending in _1 is
 * the second card of a pair. Matched cards turn invisible and sc_count moves; mismatched cards
 * stay visible and the grid stays enabled. Nine matched pairs move stepIndex to 2 with a new
 * adapter.
 */
package cn.com.jalrenia.tuotuo.shuiguopeidui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static cn.com.jalrenia.tuotuo.Play.frames;

import android.view.View;
import android.widget.GridView;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.com.jalrenia.tuotuo.adatper.SGPDAdapter;

@RunWith(RobolectricTestRunner.class)
public class ShuiGuoPeiDuiTest {

    static void tap(int position) {
        GridView grid = ShuiGuoPeiDui.sgpd_gv;
        // The position also serves as the item id; the child at that position is taken as the
        // tapped view.
        grid.performItemClick(grid.getChildAt(position), position, position);
    }

    /** Taps the two cards of fruit n of the level, or a card of it and one of fruit n + 1. */
    static int[] tapPair(int n, boolean matching) {
        List<String> cards = ShuiGuoPeiDui.sgpd_adapter.list;
        // Keeps only first cards, in list order, so fruits.get(n) is the nth fruit and its partner
        // is that name plus _1. A mismatch pairs fruit n's first card with fruit n + 1's second
        // card.
        List<String> fruits = cards.stream().filter(c -> !c.endsWith("_1")).collect(Collectors.toList());
        int first = cards.indexOf(fruits.get(n));
        int second = cards.indexOf(fruits.get(matching ? n : n + 1) + "_1");
        tap(first);
        tap(second);
        // 1600 ms lets the vanish or shake-back finish before the caller checks visibility.
        frames(1600);
        return new int[] { first, second };
    }

    @Test
    public void matchingCardsVanishOthersShakeBack() {
        ShuiGuoPeiDui a = Robolectric.buildActivity(ShuiGuoPeiDui.class).setup().get();
        frames(100);
        int[] pair = tapPair(0, true);
        assertEquals(View.INVISIBLE, ShuiGuoPeiDui.sgpd_gv.getChildAt(pair[0]).getVisibility());
        assertEquals(View.INVISIBLE, ShuiGuoPeiDui.sgpd_gv.getChildAt(pair[1]).getVisibility());
        // One match leaves sc_count at 8, and the mismatch below leaves it unchanged.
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
        frames(100);
        SGPDAdapter level1 = ShuiGuoPeiDui.sgpd_adapter;
        // n runs from 0 to 8, so every match uses fruits of the first level and fruit n + 1 is
        // never needed.
        for (int n = 0; n < 9; n++) tapPair(n, true);
        assertEquals(2, a.stepIndex);
        assertNotSame(level1, ShuiGuoPeiDui.sgpd_adapter);
        assertEquals(9, a.sc_count);
        // Lets the new level's grid lay out, so child 0 is a freshly shown card.
        frames(100);
        assertEquals(View.VISIBLE, ShuiGuoPeiDui.sgpd_gv.getChildAt(0).getVisibility());
    }
}
