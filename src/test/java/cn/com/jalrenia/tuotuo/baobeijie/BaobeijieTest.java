/*
 * Drives the Baobeijie picture waterfall in Robolectric and checks its paging and its offline
 * message. The first test reads the three column views under R.id.container. For each next page it
 * scrolls the LazyScrollView to the bottom and releases a touch, then counts the pictures and
 * their item ids. A scroll past the last page must hide the header spinner and add nothing. The
 * second test marks every network disconnected before the activity is built and reads the text of
 * the alert dialog that appears.
 */
package cn.com.jalrenia.tuotuo.baobeijie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.jalrenia.tuotuo.Frames;
import cn.com.jalrenia.tuotuo.R;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import standin.WebStandIn;

@RunWith(RobolectricTestRunner.class)
public class BaobeijieTest {

    /** Lets time pass until the waterfall shows n pictures; checks each column has some. */
    private static void waitFor(ViewGroup columns, int n) {
        // Each pass hands Frames.run 50 so posted work and loading can go on; the loop gives up
        // after 100 passes and leaves the verdict to the asserts below.
        for (int i = 0; i < 100 && count(columns) < n; i++) {
            Frames.run(columns, 50);
        }
        // The count must equal n exactly, so a page that adds too many pictures fails here as well
        // as one that adds too few.
        assertEquals(n, count(columns));
        for (int c = 0; c < 3; c++) {
            assertTrue(((ViewGroup) columns.getChildAt(c)).getChildCount() > 0);
        }
    }

    /**
     * Sums the children of every column, so a picture counts wherever the layout placed it.
     */
    private static int count(ViewGroup columns) {
        int n = 0;
        for (int c = 0; c < columns.getChildCount(); c++) {
            n += ((ViewGroup) columns.getChildAt(c)).getChildCount();
        }
        return n;
    }

    /** Scrolls to the bottom and lifts the finger, as the user does to see more. */
    private static void scrollToBottom(LazyScrollView scroll, ViewGroup columns) {
        scroll.scrollTo(0, columns.getHeight());
        long now = SystemClock.uptimeMillis();
        // The release is sent with no down before it; the test expects this ACTION_UP at (10, 10)
        // alone to make the screen load the next page.
        MotionEvent up = MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10, 10, 0);
        scroll.dispatchTouchEvent(up);
        // MotionEvent objects come from a shared pool, so the event is handed back once it has
        // been dispatched.
        up.recycle();
    }

    /** The item ids of the pictures shown. */
    private static Set<String> ids(ViewGroup columns) {
        // A set collapses repeated ids, so its size equals the picture count only when every shown
        // item is distinct.
        Set<String> ids = new HashSet<String>();
        for (int c = 0; c < columns.getChildCount(); c++) {
            ViewGroup column = (ViewGroup) columns.getChildAt(c);
            for (int i = 0; i < column.getChildCount(); i++) {
                ids.add(((FlowView) column.getChildAt(i)).getFlowTag().getBb().getNum_iid());
            }
        }
        return ids;
    }

    @Test
    public void theItemsFillThreeColumnsAndEachPageAtTheBottomBringsNewOnesUntilTheEnd() throws Exception {
        WebStandIn.start();
        Baobeijie screen = Robolectric.buildActivity(Baobeijie.class).setup().get();
        ViewGroup columns = screen.findViewById(R.id.container);
        assertEquals(3, columns.getChildCount());
        waitFor(columns, 10);

        LazyScrollView scroll = screen.findViewById(R.id.scrollView);
        scrollToBottom(scroll, columns);
        waitFor(columns, 20);
        // page 2 brings ten ids that page 1 did not show
        assertEquals(20, ids(columns).size());
        scrollToBottom(scroll, columns);
        // The third page brings five more, taking the total from 20 to 25, and the test treats it
        // as the last page.
        waitFor(columns, 25);
        assertEquals(25, ids(columns).size());

        // past the end the reply is empty: the spinner goes and nothing is added
        scrollToBottom(scroll, columns);
        // The first 300 gives the empty reply time to come back; the loop then waits up to 100
        // more steps of 50 for the spinner to leave.
        Frames.run(columns, 300);
        for (int i = 0; i < 100 && screen.head_progressBar.getVisibility() == View.VISIBLE; i++) {
            Frames.run(columns, 50);
        }
        assertEquals(View.GONE, screen.head_progressBar.getVisibility());
        assertEquals(25, count(columns));
    }

    @Test
    public void offlineTheScreenSaysSo() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Every NetworkInfo that the shadowed connectivity service reports is set disconnected
        // before the activity is built, so the screen finds no network from its first check.
        for (NetworkInfo network : cm.getAllNetworkInfo()) {
            shadowOf(network).setConnectionStatus(NetworkInfo.State.DISCONNECTED);
        }
        Baobeijie screen = Robolectric.buildActivity(Baobeijie.class).setup().get();
        // The latest dialog is the one the screen opened during setup; its content view must carry
        // the network_not_use string.
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView text = dialog.findViewById(R.id.dialog_alert_content);
        assertEquals(screen.getString(R.string.network_not_use), text.getText().toString());
    }
}
