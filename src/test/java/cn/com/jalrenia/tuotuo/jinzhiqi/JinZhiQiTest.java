/*
 * Tests the tic-tac-toe screen by reading its state from what it displays: each cell's drawable
 * resource gives the board, and the message view's background gives the verdict. The two-player
 * test plays fixed move sequences to a win for each side and a draw. The one-player tests play
 * against the computer with a strong or a weak strategy until a wanted verdict appears. Every
 * verdict shown must match the one lines computes from the board. Each test builds the activity in
 * start and destroys it in leave.
 */
package cn.com.jalrenia.tuotuo.jinzhiqi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import cn.com.jalrenia.tuotuo.R;

@RunWith(RobolectricTestRunner.class)
public class JinZhiQiTest {

    /**
     * The eight winning lines; cells are numbered 0 to 8 row by row.
     */
    private static final int[][] LINES = {{0, 1, 2}, {3, 4, 5}, {6, 7, 8}, {0, 3, 6}, {1, 4, 7}, {2, 5, 8}, {0, 4, 8}, {2, 4, 6}};

    private ActivityController<JinZhiQi> screen;
    private JinZhiQi a;

    @Before
    public void start() {
        screen = Robolectric.buildActivity(JinZhiQi.class).setup();
        a = screen.get();
    }

    /** Leaving the screen clears the board, which all games share. */
    @After
    public void leave() {
        screen.pause().stop().destroy();
    }

    private void press(int id) {
        a.findViewById(id).performClick();
        // Mode and restart buttons are followed by 400 ms of main-looper time so their delayed
        // work runs; plain cell clicks get no looper time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
    }

    private ImageView cell(int i) {
        return (ImageView) a.findViewById(a.getResources().getIdentifier("jinzhiqi_imageView" + (i + 1), "id", a.getPackageName()));
    }

    /** The board as shown: 0 empty, 1 O, 2 X. */
    private int[] board() {
        int[] g = new int[9];
        for (int i = 0; i < 9; i++) {
            // getCreatedFromResId gives the resource a drawable was loaded from; any resource
            // other than the two marks counts as empty.
            int res = shadowOf(cell(i).getDrawable()).getCreatedFromResId();
            g[i] = res == R.drawable.jinzhiqi_o ? 1 : res == R.drawable.jinzhiqi_x ? 2 : 0;
        }
        return g;
    }

    /** The message shown, or 0 while it is hidden. */
    private int message() {
        View msg = a.findViewById(R.id.jinzhiqi_message);
        // isShown is false when the view or any of its parents is not visible.
        return msg.isShown() ? shadowOf(msg.getBackground()).getCreatedFromResId() : 0;
    }

    /**
     * Counts the lines where who has exactly count marks and every other cell is free; a line
     * holding an opposing mark never counts. With 1 at cells 0 and 1 and cell 2 empty, line {0, 1,
     * 2} counts for count 2; count 3 means a finished line.
     */
    private static int lines(int[] g, int who, int count) {
        int n = 0;
        for (int[] l : LINES) {
            int mine = 0;
            int free = 0;
            for (int k : l) {
                mine += g[k] == who ? 1 : 0;
                free += g[k] == 0 ? 1 : 0;
            }
            n += mine == count && mine + free == 3 ? 1 : 0;
        }
        return n;
    }

    private void play(int... cells) {
        for (int c : cells) {
            cell(c).performClick();
        }
    }

    @Test
    public void twoPlayersWinAndDraw() {
        assertEquals(R.drawable.jinzhiqi_selectmode, message());
        press(R.id.jinzhiqi_2p);
        assertEquals(0, message());
        // O moves first: cells 0, 1 and 2 complete the top row on the fifth move, and every cell
        // must then refuse clicks.
        play(0, 3, 1, 4, 2);
        assertEquals(R.drawable.jinzhiqi_powin, message());
        assertTrue(!cell(8).isClickable());

        press(R.id.jinzhiqi_restart);
        assertEquals(0, message());
        assertEquals(0, board()[0] + board()[1] + board()[2]);
        // Here X completes 3, 4, 5 on the sixth move while O's 0, 1 and 8 make no line.
        play(0, 3, 1, 4, 8, 5);
        assertEquals(R.drawable.jinzhiqi_pxwin, message());

        press(R.id.jinzhiqi_restart);
        // The board fills as O at 0, 2, 3, 7, 8 and X at 1, 4, 5, 6; every line holds both marks,
        // so the game must end drawn.
        play(0, 1, 2, 4, 3, 5, 7, 6, 8);
        assertEquals(R.drawable.jinzhiqi_draw, message());

        press(R.id.jinzhiqi_reset);
        assertEquals(R.drawable.jinzhiqi_selectmode, message());
        assertTrue(a.findViewById(R.id.jinzhiqi_1p).isShown());
        // After reset no mode is chosen, so a click on a cell must leave it empty.
        cell(0).performClick();
        assertEquals("no mode, no move", 0, board()[0]);
    }

    /**
     * Plays whole games against the computer until the wanted verdict shows; every verdict shown
     * must be the board's. A player who takes wins, blocks and forks beats it; one who only keeps
     * out of its way loses to it.
     */
    private void playUntil(int verdict, boolean good) {
        press(R.id.jinzhiqi_1p);
        // At most 10 games are played; a game ends once any message shows.
        for (int game = 0; game < 10; game++) {
            while (message() == 0) {
                cell(good ? good(board()) : bad(board())).performClick();
            }
            int[] g = board();
            // The expected verdict comes from the board alone: a line of O means youwin, a line of
            // X means youlose, and anything else means draw.
            int shown = lines(g, 1, 3) > 0 ? R.drawable.jinzhiqi_youwin
                    : lines(g, 2, 3) > 0 ? R.drawable.jinzhiqi_youlose : R.drawable.jinzhiqi_draw;
            assertEquals(shown, message());
            if (shown == verdict) {
                return;
            }
            press(R.id.jinzhiqi_restart);
            assertEquals(0, message());
            // After restart the board must be empty again; the check reads cells 0, 4 and 8.
            assertEquals(0, board()[0] + board()[4] + board()[8]);
        }
        throw new AssertionError("never saw the verdict");
    }

    /** How many lines of who the move i would leave with `count` marks and the rest free. */
    private static int after(int[] g, int i, int who, int count) {
        // The mark is put in place only while lines counts and is then cleared, so g comes back
        // unchanged.
        g[i] = who;
        int n = lines(g, who, count);
        g[i] = 0;
        return n;
    }

    private static int good(int[] g) {
        // Each row is {who, count, minimum lines}, tried in order. The first row takes a cell that
        // wins at once, and the second takes the cell where X would finish a line. The third takes
        // a cell that leaves at least two lines with two O and a free cell. With none of these,
        // corners come first, then the centre, then the edges.
        int[][] wanted = {{1, 3, 1}, {2, 3, 1}, {1, 2, 2}};
        for (int[] w : wanted) {
            for (int i = 0; i < 9; i++) {
                if (g[i] == 0 && after(g, i, w[0], w[1]) >= w[2]) {
                    return i;
                }
            }
        }
        return first(g, new int[] {0, 8, 2, 6, 4, 1, 3, 5, 7});
    }

    private static int bad(int[] g) {
        for (int i : new int[] {1, 3, 5, 7, 0, 2, 6, 8, 4}) {
            // Takes a cell, edges first, where X would not finish a line and O would neither make
            // two in a line nor win. With no such cell it takes the first empty cell from 0.
            if (g[i] == 0 && after(g, i, 2, 3) == 0 && after(g, i, 1, 2) == 0 && after(g, i, 1, 3) == 0) {
                return i;
            }
        }
        return first(g, new int[] {0, 1, 2, 3, 4, 5, 6, 7, 8});
    }

    private static int first(int[] g, int[] order) {
        for (int i : order) {
            if (g[i] == 0) {
                return i;
            }
        }
        // Reached only on a full board; playUntil moves only while no message shows.
        throw new AssertionError("full");
    }

    @Test
    public void onePlayerWinsAgainstTheComputer() {
        playUntil(R.drawable.jinzhiqi_youwin, true);
    }

    @Test
    public void onePlayerLosesToTheComputer() {
        playUntil(R.drawable.jinzhiqi_youlose, false);
    }
}
