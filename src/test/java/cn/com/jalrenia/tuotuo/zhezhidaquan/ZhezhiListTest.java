/*
 * Tests the ZhezhiList screen: paging as it is dragged toward its end, reloading on a pull at the
 * top, opening an entry's detail page, and the error toasts for a page that cannot be fetched and
 * for no network. The fields screen and list are set by start() or by a test itself and are read
 * by the helpers wait, entries and title, so they must be set before those helpers run. Pages
 * arrive ten entries at a time, and all waiting runs frames in 50 ms steps under a cap.
 */
package cn.com.jalrenia.tuotuo.zhezhidaquan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import cn.com.jalrenia.tuotuo.Drag;
import cn.com.jalrenia.tuotuo.Frames;
import cn.com.jalrenia.tuotuo.R;
import cn.com.jalrenia.tuotuo.pulltorefresh.P2refreshListView;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import standin.WebStandIn;

@RunWith(RobolectricTestRunner.class)
public class ZhezhiListTest {
    /**
     * Set by start() or by a test that builds the screen itself; the helpers run frames on its
     * decor view.
     */
    private ZhezhiList screen;
    private P2refreshListView list;

    @Before
    public void setUp() throws Exception {
        WebStandIn.start();
    }

    private void start() {
        screen = Robolectric.buildActivity(ZhezhiList.class).setup().get();
        list = screen.findViewById(R.id.zhezhi_ptrlv);
        // The first page must bring exactly 10 entries.
        wait(10);
    }

    /** Lets time pass until the list holds n entries (header and footer rows not counted). */
    private void wait(int n) {
        // Runs up to 100 × 50 ms until the count matches; the further 100 ms lets rows be laid out
        // before title() reads them.
        for (int i = 0; i < 100 && entries() != n; i++) {
            Frames.run(screen.getWindow().getDecorView(), 50);
        }
        Frames.run(screen.getWindow().getDecorView(), 100);
        assertEquals(n, entries());
    }

    private int entries() {
        // Gives -1 before an adapter is set, so wait(n) cannot match early for any n ≥ 0; 12
        // adapter rows with 1 header and 1 footer give 10 entries.
        return list.getAdapter() == null ? -1
                : list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    private String title(int position) {
        // getChildAt indexes visible rows only, so the adapter position is shifted by the first
        // visible one; the row must be on screen or this fails.
        View row = list.getChildAt(position - list.getFirstVisiblePosition());
        return ((TextView) row.findViewById(R.id.zhezhi_title)).getText().toString();
    }

    @Test
    public void scrollingToTheEndLoadsMorePagesUntilTheLast() {
        start();
        assertEquals("纸鹤的折法", title(1));
        // Each drag toward the end loads one more page of 10: 10, then 20, then 30.
        Drag.vertical(list, 400, 50);
        wait(20);
        Drag.vertical(list, 400, 50);
        wait(30);
        Drag.vertical(list, 400, 50);
        // The fourth drag finds no further page, so loading more turns off, the footer row is
        // removed and the count stays at 30.
        for (int i = 0; i < 100 && list.isCanLoadMore(); i++) {
            Frames.run(screen.getWindow().getDecorView(), 50);
        }
        assertFalse(list.isCanLoadMore());
        assertEquals(0, list.getFooterViewsCount());
        wait(30);
    }

    @Test
    public void pullingDownAtTheTopStartsAgainFromTheFirstPage() {
        start();
        Drag.vertical(list, 400, 50);
        wait(20);
        // Back at the top, a drag from 50 down to 400 pulls to refresh, which drops the second
        // page and loads the first again with loading more turned back on.
        list.setSelection(0);
        Frames.run(screen.getWindow().getDecorView(), 100);
        Drag.vertical(list, 50, 400);
        wait(10);
        assertEquals("纸鹤的折法", title(1));
        assertTrue(list.isCanLoadMore());
    }

    @Test
    public void aTapOpensThatEntrysPage() {
        start();
        // Position 3 must open the detail screen with that entry's page path as id.
        list.performItemClick(list.getChildAt(3), 3, 3);
        Frames.run(screen.getWindow().getDecorView(), 200);
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(ZhezhiDetail.class.getName(), next.getComponent().getClassName());
        assertEquals("zhezhi/3.html", next.getStringExtra("id"));

        ZhezhiDetail detail = Robolectric.buildActivity(ZhezhiDetail.class, next).setup().get();
        WebView web = detail.findViewById(R.id.zhezhi_content);
        // Polls until the WebView has been given data through loadDataWithBaseURL, which is how
        // the detail screen shows the page.
        for (int i = 0; i < 100 && shadowOf(web).getLastLoadDataWithBaseURL() == null; i++) {
            Frames.run(detail.getWindow().getDecorView(), 50);
        }
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("小船的折法"));
        assertEquals(View.GONE, detail.findViewById(R.id.loading_ll).getVisibility());
    }

    @Test
    public void aPageThatCannotBeHadIsToldAndLeavesTheListEmpty() {
        // With WebStandIn pointed at the target folder the list page cannot be had; finally puts
        // back stubs/web so later tests get their pages.
        WebStandIn.setRoot(new File("target"));
        try {
            screen = Robolectric.buildActivity(ZhezhiList.class).setup().get();
            Dialog toast = null;
            // The error toast shows only after frames run, so the latest dialog is polled.
            for (int i = 0; i < 100 && toast == null; i++) {
                Frames.run(screen.getWindow().getDecorView(), 50);
                toast = ShadowDialog.getLatestDialog();
            }
            TextView text = toast.findViewById(R.id.toast_text);
            assertEquals(screen.getString(R.string.list_error), text.getText().toString());
            assertNull(((P2refreshListView) screen.findViewById(R.id.zhezhi_ptrlv)).getAdapter());
        } finally {
            WebStandIn.setRoot(new File("stubs/web"));
        }
    }

    @Test
    public void withoutANetworkTheScreenSaysSo() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the network_error toast must show right after setup, with the
        // loading view hidden, before any frames run.
        shadowOf(cm).setActiveNetworkInfo(null);
        screen = Robolectric.buildActivity(ZhezhiList.class).setup().get();
        TextView text = ShadowDialog.getLatestDialog().findViewById(R.id.toast_text);
        assertEquals(screen.getString(R.string.network_error), text.getText().toString());
        assertEquals(View.GONE, screen.findViewById(R.id.loading_ll).getVisibility());
    }
}
