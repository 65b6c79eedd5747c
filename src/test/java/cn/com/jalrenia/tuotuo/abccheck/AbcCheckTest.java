/*
 * Tests the letter-dragging spelling levels: the menu starting four levels, a tile accepted only
 * on a slot with its own tag, a doubled letter not filling one slot twice, eight words leading to
 * the next level, the last level starting nothing, and the custom level built from pictures in
 * external storage. The tests read the game's static fields (word_ready_ll, word_check_ll, ibList,
 * step, pics) after building the activity in the same test. drag sends touch events straight to a
 * tile, and spell uses it to place each tile of the current word. Frames run after every drop so
 * that the drop can finish before the next check.
 */
package cn.com.jalrenia.tuotuo.abccheck;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.jalrenia.tuotuo.Frames;
import cn.com.jalrenia.tuotuo.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AbcCheckTest {

    /** Drags the tile through its own touch listener so that its top-left lands at (left, top). */
    static void drag(View tile, int left, int top) {
        // All three events share down time t and are 10 ms apart; they go to the tile itself, not
        // its parent, so no parent hit-testing takes part.
        long t = SystemClock.uptimeMillis();
        tile.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 0, tile.getTop(), 0));
        tile.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, left, top, 0));
        tile.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, left, top, 0));
    }

    /** Drops every tile of the word shown on the first free slot of its letter. */
    static void spell(Activity activity, LinearLayout ready, LinearLayout check, List<ImageView> slots) {
        List<View> tiles = new ArrayList<View>();
        // Index 0 is skipped, as it is everywhere in this file; the tiles are copied before any
        // drag so that later changes to the row cannot shift the indices being walked.
        for (int i = 1; i < ready.getChildCount(); i++) {
            tiles.add(ready.getChildAt(i));
        }
        for (View tile : tiles) {
            ImageView slot = null;
            // Takes the first slot with the same tag; filled slots leave ibList (3 to 2 in the
            // test below), so this is the first free one. If no slot matches, slot stays null and
            // the drag throws.
            for (ImageView s : slots) {
                if (s.getTag().equals(tile.getTag())) {
                    slot = s;
                    break;
                }
            }
            // The slot's top is relative to the check row, so the row's own top is added.
            drag(tile, slot.getLeft(), slot.getTop() + check.getTop());
            Frames.run(activity.getWindow().getDecorView(), 1100);
        }
    }

    static Intent passDialogOk(Activity activity) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The pass dialog must show passtip; its positive button must finish the level, and
        // whatever screen it started, or null, is returned.
        assertEquals(activity.getString(R.string.passtip),
                ((TextView) dialog.findViewById(R.id.dialog_confirm_content)).getText().toString());
        dialog.findViewById(R.id.dialog_confirm_positiveButton).performClick();
        assertTrue(activity.isFinishing());
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void menuStartsTheFourLevels() {
        AbcCheckMenu menu = Robolectric.buildActivity(AbcCheckMenu.class).setup().get();
        GridView grid = menu.findViewById(R.id.tuotuo_menu_list);
        Class<?>[] levels = {AbcCheck.class, AbcCheck2.class, AbcCheck3.class, AbcCheck4.class};
        // Clicking item i must start levels[i]; each intent is popped, so the next round sees only
        // its own.
        for (int i = 0; i < 4; i++) {
            grid.performItemClick(grid.getAdapter().getView(i, null, grid), i, i);
            assertEquals(levels[i].getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void aTileIsPlacedOnlyOnItsOwnSlot() {
        AbcCheck game = Robolectric.buildActivity(AbcCheck.class).setup().get();
        Frames.run(game.getWindow().getDecorView(), 100);
        View tile = AbcCheck.word_ready_ll.getChildAt(1);
        ImageView own = null;
        ImageView other = null;
        // own keeps the first slot with the tile's tag; other ends as the last slot without it.
        for (ImageView s : AbcCheck.ibList) {
            if (s.getTag().equals(tile.getTag())) {
                own = own == null ? s : own;
            } else {
                other = s;
            }
        }
        int top = AbcCheck.word_check_ll.getTop();
        drag(tile, other.getLeft(), other.getTop() + top);
        Frames.run(game.getWindow().getDecorView(), 1100);
        // Dropped on another letter's slot, the tile stays visible and all 3 slots stay open.
        assertEquals(View.VISIBLE, tile.getVisibility());
        assertEquals(3, AbcCheck.ibList.size());

        drag(tile, own.getLeft(), own.getTop() + top);
        Frames.run(game.getWindow().getDecorView(), 1100);
        // On its own slot the tile hides, the slot takes its drawable and ibList drops from 3 to
        // 2.
        assertEquals(View.GONE, tile.getVisibility());
        assertEquals(((ImageView) tile).getDrawable(), own.getDrawable());
        assertEquals(2, AbcCheck.ibList.size());
    }

    @Test
    public void bothPsDroppedOnTheFirstPSlotFillItOnce() {
        AbcCheck game = Robolectric.buildActivity(AbcCheck.class).setup().get();
        View screen = game.getWindow().getDecorView();
        // Three words are spelled so that step 3 is "apple", which has a doubled letter.
        for (int word = 0; word < 3; word++) {
            Frames.run(screen, 100);
            spell(game, AbcCheck.word_ready_ll, AbcCheck.word_check_ll, AbcCheck.ibList);
        }
        Frames.run(screen, 100);
        assertEquals("apple", AbcCheck.pics[AbcCheck.step]);
        // In apple's open slots a, p, p, l, e, index 1 is the first p.
        ImageView firstP = AbcCheck.ibList.get(1);
        int top = AbcCheck.word_check_ll.getTop() + firstP.getTop();
        List<View> ps = new ArrayList<View>();
        List<View> others = new ArrayList<View>();
        for (int i = 1; i < AbcCheck.word_ready_ll.getChildCount(); i++) {
            View tile = AbcCheck.word_ready_ll.getChildAt(i);
            (tile.getTag().equals("p") ? ps : others).add(tile);
        }
        drag(ps.get(0), firstP.getLeft(), top);
        // The second p is dropped before any frames run, while the first is still animating.
        drag(ps.get(1), firstP.getLeft(), top); // while the first p is still on its way
        Frames.run(screen, 1100);
        // The second p stays visible and 4 of the 5 slots remain, so the first p slot was filled
        // only once.
        assertEquals(View.VISIBLE, ps.get(1).getVisibility());
        assertEquals(4, AbcCheck.ibList.size());
        for (View tile : others) { // a, l, e onto their own slots
            // findViewWithTag returns the first matching view in the check row.
            ImageView slot = AbcCheck.word_check_ll.findViewWithTag(tile.getTag());
            drag(tile, slot.getLeft(), slot.getTop() + AbcCheck.word_check_ll.getTop());
            Frames.run(screen, 1100);
        }
        // With the second p slot still empty, step stays at 3.
        assertEquals("the word waits for its second p", 3, AbcCheck.step);
    }

    @Test
    public void eightWordsLeadToTheNextLevel() {
        AbcCheck game = Robolectric.buildActivity(AbcCheck.class).setup().get();
        for (int word = 0; word < 8; word++) {
            Frames.run(game.getWindow().getDecorView(), 100);
            // step must equal the number of words spelled so far: one step per word.
            assertEquals(word, AbcCheck.step);
            spell(game, AbcCheck.word_ready_ll, AbcCheck.word_check_ll, AbcCheck.ibList);
        }
        assertEquals(AbcCheck2.class.getName(), passDialogOk(game).getComponent().getClassName());
    }

    @Test
    public void theFourthLevelEndsTheChain() {
        AbcCheck4 game = Robolectric.buildActivity(AbcCheck4.class).setup().get();
        for (int word = 0; word < 8; word++) {
            Frames.run(game.getWindow().getDecorView(), 100);
            spell(game, AbcCheck4.word_ready_ll, AbcCheck4.word_check_ll, AbcCheck4.ibList);
        }
        // The fourth level's OK button starts no further screen.
        assertNull(passDialogOk(game));
    }

    @Test
    public void customWordsComeFromThePictureFolder() throws Exception {
        // One png and one txt: only the png counts, so pics holds one word, and "cat" gives 3
        // slots.
        File dir = new File(Environment.getExternalStorageDirectory(), "tuotuo/abc");
        dir.mkdirs();
        new File(dir, "cat.png").createNewFile();
        new File(dir, "notes.txt").createNewFile();
        AbcCheckCustom game = Robolectric.buildActivity(AbcCheckCustom.class).setup().get();
        Frames.run(game.getWindow().getDecorView(), 100);
        assertEquals(1, AbcCheckCustom.pics.size());
        assertEquals(3, AbcCheckCustom.ibList.size());
        spell(game, AbcCheckCustom.word_ready_ll, AbcCheckCustom.word_check_ll, AbcCheckCustom.ibList);
        assertNull(passDialogOk(game));
    }

    @Test
    public void customWithoutPicturesShowsTheTip() {
        // No pictures are created in this test.
        Robolectric.buildActivity(AbcCheckCustom.class).setup();
        Dialog tip = ShadowDialog.getLatestDialog();
        assertEquals(tip.getContext().getString(R.string.abctip),
                ((TextView) tip.findViewById(R.id.dialog_alert_content)).getText().toString());
    }
}
