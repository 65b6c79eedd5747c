/*
 * Tests the matchstick sum puzzle. A Figure holds question and answer as one code per position,
 * and sticks[i][p] for ten stick places per position; Form.getDataSet gives the places lit for a
 * code. answerMoves lists the taps that turn the question into the answer, and tap touches one
 * stick on the ExView. The tests cover the hint image, the solved dialog and next puzzle, the
 * reset and answer buttons, refused extra moves, and 300 generated puzzles.
 */
package cn.com.jalrenia.tuotuo.baihuocai;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.graphics.RectF;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ImageView;

import cn.com.jalrenia.tuotuo.Frames;
import cn.com.jalrenia.tuotuo.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class BaiHuoCaiTest {

    static void tap(ExView ex, int[] slot) {
        // The rectangle of place slot[1] at position slot[0].
        RectF r = ex.figure.slot(slot[0], slot[1]);
        // A quarter along the stick: the centres of a plus sign's two sticks are one point.
        float x = r.width() > r.height() ? r.left + r.width() / 4 : r.centerX();
        float y = r.width() > r.height() ? r.centerY() : r.top + r.height() / 4;
        long t = SystemClock.uptimeMillis();
        ex.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        ex.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** The sticks that differ between question and answer: taken away first, then the added ones. */
    static List<int[]> answerMoves(Figure f) {
        List<int[]> moves = new ArrayList<int[]>();
        // Pass 0 keeps places lit in the question but not the answer (sticks to take away); pass 1
        // keeps the reverse (sticks to add). q == (pass == 0) picks which.
        for (int pass = 0; pass < 2; pass++) {
            for (int i = 0; i < f.question.length; i++) {
                for (int p = 0; p < 10; p++) {
                    boolean q = Form.getDataSet(f.question[i]).contains(p);
                    if (q != Form.getDataSet(f.answer[i]).contains(p) && q == (pass == 0)) {
                        moves.add(new int[] {i, p});
                    }
                }
            }
        }
        return moves;
    }

    static ExView start() {
        BaiHuoCai game = Robolectric.buildActivity(BaiHuoCai.class).setup().get();
        Frames.run(game.getWindow().getDecorView(), 100);
        return game.mviewgroup.getEx();
    }

    @Test
    public void thePuzzleShowsItsTipAndTheRightMoveSolvesIt() {
        ExView ex = start();
        // The hint drawable must be the resource that SString.getString gives for the figure's
        // index.
        assertEquals(SString.getString(ex.figure.getIndex()), shadowOf(ex.getHint().getDrawable()).getCreatedFromResId());
        int[] question = ex.figure.question;
        for (int[] move : answerMoves(ex.figure)) {
            tap(ex, move);
        }
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ImageView text = dialog.getWindow().findViewById(R.id.zdy_alert_dialog_content);
        assertEquals(R.drawable.bhc_alert_dialog_txt, shadowOf(text.getDrawable()).getCreatedFromResId());
        dialog.getWindow().findViewById(R.id.zdy_alert_dialog_confirm).performClick();
        // Confirming must load a new question array, and the game must not be over.
        assertNotSame(question, ex.figure.question);
        assertFalse(ex.isEnd());
        assertEquals(SString.getString(ex.figure.getIndex()), shadowOf(ex.getHint().getDrawable()).getCreatedFromResId());
    }

    @Test
    public void resetPutsTheSticksBackAndAnswerShowsTheSolution() {
        ExView ex = start();
        JViewGroup group = (JViewGroup) ex.getParent();
        boolean[][] before = copy(ex.figure.sticks);
        tap(ex, answerMoves(ex.figure).get(0));
        assertFalse(same(before, ex.figure.sticks));
        group.reset.performClick();
        Frames.run(group, 200);
        assertTrue(same(before, ex.figure.sticks));

        group.answer.performClick();
        Frames.run(group, 200);
        for (int i = 0; i < ex.figure.answer.length; i++) {
            for (int p = 0; p < 10; p++) {
                assertEquals(Form.getDataSet(ex.figure.answer[i]).contains(p), ex.figure.sticks[i][p]);
            }
        }
        assertTrue(ex.isEnd());
    }

    @Test
    public void aWrongStickIsNotASolutionAndTheTipLimitsTheSticks() {
        ExView ex = start();
        Figure f = ex.figure;
        // Moves on until a MINUS_ONE puzzle comes up.
        while (f.category != Category.MINUS_ONE) {
            f.nextQuestion();
        }
        int[] wrong = null;
        int[] second = null;
        // wrong is the first stick of a code up to 9 whose removal leaves no valid figure
        // (getFigure -1); second is such a stick at another position.
        for (int i = 0; i < f.question.length && second == null; i++) {
            Set<Integer> rest = new HashSet<Integer>(Form.getDataSet(f.question[i]));
            for (int p : Form.getDataSet(f.question[i])) {
                rest.remove(p);
                if (f.question[i] <= 9 && Form.getFigure(rest) == -1) {
                    if (wrong == null) {
                        wrong = new int[] {i, p};
                    } else if (wrong[0] != i) {
                        second = new int[] {i, p};
                    }
                }
                rest.add(p);
            }
        }
        tap(ex, wrong);
        // The first removal is taken; the second, at another position, is refused and its stick
        // stays lit, and there is still no dialog.
        assertFalse(f.sticks[wrong[0]][wrong[1]]);
        tap(ex, second);
        assertTrue(f.sticks[second[0]][second[1]]);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        // Tapping wrong again puts it back, and then the first answer move solves the puzzle.
        tap(ex, wrong);
        tap(ex, answerMoves(f).get(0));
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    public void everyPuzzleIsAWrongSumThatTheTipsSticksMakeRight() {
        ExView ex = start();
        // Indexed by tip index: {sticks taken away, sticks added}; index 3 means two added and
        // none taken away.
        int[][] need = {{1, 0}, {2, 0}, {0, 1}, {0, 2}, {1, 1}, {2, 2}};
        for (int n = 0; n < 300; n++) {
            Figure f = ex.figure;
            f.nextQuestion();
            // Every question must parse as a false sum and every answer as a true one.
            assertEquals(Boolean.FALSE, Figure.parse(f.question));
            assertEquals(Boolean.TRUE, Figure.parse(f.answer));
            int taken = 0;
            for (int[] move : answerMoves(f)) {
                taken += Form.getDataSet(f.question[move[0]]).contains(move[1]) ? 1 : 0;
            }
            // taken counts removals, because those places are lit in the question; the rest of the
            // moves are additions.
            int[] counts = {taken, answerMoves(f).size() - taken};
            assertArrayEquals(need[f.getIndex()], counts);
        }
    }

    static boolean[][] copy(boolean[][] s) {
        // Clones each row, because cloning only the outer array would share rows with the figure.
        boolean[][] c = new boolean[s.length][];
        for (int i = 0; i < s.length; i++) {
            c[i] = s[i].clone();
        }
        return c;
    }

    static boolean same(boolean[][] a, boolean[][] b) {
        // Compares only a.length rows and ten places each, so b needs at least that many.
        for (int i = 0; i < a.length; i++) {
            for (int p = 0; p < 10; p++) {
                if (a[i][p] != b[i][p]) {
                    return false;
                }
            }
        }
        return true;
    }
}
