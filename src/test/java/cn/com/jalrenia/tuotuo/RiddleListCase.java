package cn.com.jalrenia.tuotuo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.TextView;

import cn.com.jalrenia.tuotuo.pulltorefreshview.PullToRefreshLayout;

import org.junit.Before;
import org.junit.Test;

import standin.WebStandIn;

/**
 * The jobs the two scraped question lists share (brain teasers, riddles): questions in an
 * expandable list, a tap opens one answer at a time, pull down refreshes, pull up loads the next
 * page until there is none. Each subclass starts its own screen.
 */
public abstract class RiddleListCase {
    protected Activity screen;
    protected ExpandableListView list;
    protected PullToRefreshLayout pull;

    /** Builds and shows the screen. */
    protected abstract Activity start();

    /** The first two answers of the first page. */
    protected abstract String[] answers();

    @Before
    public void setUp() throws Exception {
        WebStandIn.start();
        screen = start();
        pull = screen.findViewById(R.id.refresh_view);
        for (int i = 0; i < pull.getChildCount(); i++) {
            if (pull.getChildAt(i) instanceof ExpandableListView) {
                list = (ExpandableListView) pull.getChildAt(i);
            }
        }
        waitFor(3);
    }

    /** Lets time pass until the list holds n questions, and the pull tips have gone. */
    protected void waitFor(int n) {
        for (int i = 0; i < 100 && questions() != n; i++) {
            Frames.run(pull, 50);
        }
        Frames.run(pull, 1000);
        assertEquals(n, questions());
    }

    private int questions() {
        return list.getExpandableListAdapter() == null ? -1 : list.getExpandableListAdapter().getGroupCount();
    }

    /** The text of the row showing a group (child -1) or a child of it. */
    protected String row(int group, int child) {
        long packed = child < 0 ? ExpandableListView.getPackedPositionForGroup(group)
                : ExpandableListView.getPackedPositionForChild(group, child);
        View row = list.getChildAt(list.getFlatListPosition(packed) - list.getFirstVisiblePosition());
        return text(row).trim();
    }

    private static String text(View view) {
        if (view instanceof ViewGroup) {
            // The question is the widest text in the row (the other is its number).
            String best = "";
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                String t = text(((ViewGroup) view).getChildAt(i));
                best = t.length() > best.length() ? t : best;
            }
            return best;
        }
        return view instanceof TextView ? ((TextView) view).getText().toString() : "";
    }

    private void tap(int group) {
        int flat = list.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(group));
        list.performItemClick(list.getChildAt(flat - list.getFirstVisiblePosition()), flat, group);
        Frames.run(pull, 100);
    }

    /** Drags a finger over the list (scrolling it first where it can) until it holds n questions. */
    protected void pullUntil(boolean down, int n) {
        for (int i = 0; i < 5 && questions() != n; i++) {
            Drag.vertical(pull, down ? 40 : pull.getHeight() - 40, down ? pull.getHeight() - 40 : 40);
            Frames.run(pull, 300);
        }
        waitFor(n);
    }

    @Test
    public void aTapShowsTheAnswerAndClosesTheOneOpenBefore() {
        tap(0);
        assertTrue(list.isGroupExpanded(0));
        assertEquals(answers()[0], row(0, 0));
        tap(1);
        assertFalse(list.isGroupExpanded(0));
        assertTrue(list.isGroupExpanded(1));
        assertEquals(answers()[1], row(1, 0));
        tap(1);
        assertFalse(list.isGroupExpanded(1));
    }

    @Test
    public void pullingUpLoadsPagesUntilTheLastAndPullingDownStartsAgain() {
        pullUntil(false, 6);
        pullUntil(false, 9);
        Drag.vertical(pull, pull.getHeight() - 40, 40);
        boolean noMore = false;
        for (int i = 0; i < 100 && !noMore; i++) {
            Frames.run(pull, 50);
            for (int c = 0; c < pull.getChildCount(); c++) {
                View v = pull.getChildAt(c);
                noMore |= v.getVisibility() == View.VISIBLE && text(v).equals(screen.getString(R.string.no_more));
            }
        }
        assertTrue(noMore);
        waitFor(9);
        pullUntil(true, 3);
    }
}
