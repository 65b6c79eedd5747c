/*
 * Nine-cell tic-tac-toe board, numbered 0 to 8 row by row, where 0 (N) is empty and O or X mark a
 * player. The array is static, so every instance and the static helpers share one board.
 * checkConnection finds a cell that would complete a line, check tests for three in a row, and
 * getRandAvailGrid picks a random empty cell. The list and random generator used by
 * getRandAvailGrid are created in the constructor, so an instance must exist first.
 */
package cn.com.jalrenia.tuotuo.jinzhiqi;

import java.util.Random;
import java.util.Vector;

public class GridControl {
    private static int[] grid = new int[] {0, 0, 0,
        0, 0, 0,
        0, 0, 0};

    public static final int N = 0;
    public static final int  O = 1;
    public static final int X = 2;

    private static Vector<Integer> m_availGrid = null;
    private static Random m_random = null;

    private  int m_curId;

    GridControl() {
        m_availGrid = new Vector<Integer>();
        m_random = new Random();
    }

    public int getCurId() {
        return m_curId;
    }

    /**
     * Tries the row and column for each i, then both diagonals, and returns the first empty cell
     * that gives order three in a line, or -1; e.g. with cells 3 and 4 held and 5 empty, the first
     * test at i = 1 (id = 3) returns 5.
     */
    public int checkConnection(int order) {
        int id, i;

        for (i = 0; i < 3; i++) {
            id = i * 3;

            if (grid[id] == order && grid[id + 1] == order && grid[id + 2] == 0)
                return id + 2;

            if (grid[id + 1] == order && grid[id + 2] == order && grid[id] == 0)
                return id;

            if (grid[id] == order && grid[id + 2] == order && grid[id + 1] == 0)
                return id + 1;

            if (grid[i] == order && grid[i + 3] == order && grid[i + 6] == 0)
                return i + 6;

            if (grid[i + 3] == order && grid[i + 6] == order && grid[i] == 0)
                return i;

            if (grid[i] == order && grid[i + 6] == order && grid[i + 3] == 0)
                return i + 3;
        }

        if (grid[0] == order && grid[4] == order && grid[8] == 0)
            return 8;
        if (grid[4] == order && grid[8] == order && grid[0] == 0)
            return 0;
        if (grid[0] == order && grid[8] == order && grid[4] == 0)
            return 4;

        if (grid[2] == order && grid[4] == order && grid[6] == 0)
            return 6;
        if (grid[4] == order && grid[6] == order && grid[2] == 0)
            return 2;
        if (grid[2] == order && grid[6] == order && grid[4] == 0)
            return 4;

        return -1;
    }

    public void reset() {
        int i;
        for (i = 0; i < 9; i++)
            grid[i] = 0;
    }

    public int getGrid(int pos) {
        return grid[pos];
    }

    public int setById(int pos, int order) {
        if (grid[pos] != 0)
            return -1;

        m_curId = pos;
        grid[pos] = order;
        return 0;
    }

    public static boolean check(Player player) {
        int order = player.getOrder();

        // With the center held, the pairs (0,8), (1,7), (2,6), (3,5) cover both diagonals, the
        // middle row and the middle column; corners 0 and 8 then cover the other four lines.
        if (grid[4] == order) {
            for (int i = 0; i < 4; i++) {
                if (grid[i] == order && grid[8 - i] == order)
                    return true;
            }
        }

        if (grid[0] == order) {
            if ((grid[1] == order && grid[2] == order)
                    || (grid[3] == order && grid[6] == order)) {
                return true;
            }
        }

        if (grid[8] == order) {
            if ((grid[6] == order && grid[7] == order)
                    || (grid[2] == order && grid[5] == order)) {
                return true;
            }
        }
        return false;
    }

    public static int getRandAvailGrid() {
        // Rebuilt on each call from the current board.
        m_availGrid.clear();
        for (int i = 0; i < 9; i++) {
            if (grid[i] == 0)
                m_availGrid.add(i);
        }
        if (m_availGrid.size() > 0)
            return m_availGrid.get(m_random.nextInt(m_availGrid.size()));
        return -1;
    }
}
