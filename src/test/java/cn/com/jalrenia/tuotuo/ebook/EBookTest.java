/*
 * Checks the e-book flow against WebStandIn, from list to detail. The list screen must load its
 * rows, and a click on the third row must start EBookDetail with "ebook/2.html" as its id extra.
 * The detail screen must then load that page into its WebView. Both screens fill in
 * asynchronously, so each wait polls with Frames.run in 50 ms steps for at most 100 rounds; a load
 * that never finishes fails the assertions instead of hanging the test.
 */
package cn.com.jalrenia.tuotuo.ebook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.jalrenia.tuotuo.Frames;
import cn.com.jalrenia.tuotuo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.WebStandIn;

@RunWith(RobolectricTestRunner.class)
public class EBookTest {

    @Test
    public void aBookOfTheListOpensItsPage() throws Exception {
        WebStandIn.start();
        EBookList screen = Robolectric.buildActivity(EBookList.class).setup().get();
        ListView list = screen.findViewById(R.id.ebook_ptrlv);
        // The loop stops once the adapter exists and holds at least 7 rows, or after 100 rounds of
        // 50 ms.
        for (int i = 0; i < 100 && (list.getAdapter() == null || list.getAdapter().getCount() < 7); i++) {
            Frames.run(list, 50);
        }
        list.setSelection(0);
        Frames.run(list, 100);
        // getChildAt indexes only the visible rows, so adapter position 2 is offset by the first
        // visible position.
        View row = list.getChildAt(2 - list.getFirstVisiblePosition());
        assertEquals("蜗牛去旅行", ((TextView) row.findViewById(R.id.ebook_title)).getText().toString());
        list.performItemClick(row, 2, 2);
        Frames.run(list, 200);
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(EBookDetail.class.getName(), next.getComponent().getClassName());
        assertEquals("ebook/2.html", next.getStringExtra("id"));

        EBookDetail detail = Robolectric.buildActivity(EBookDetail.class, next).setup().get();
        WebView web = detail.findViewById(R.id.ebook_content);
        for (int i = 0; i < 100 && shadowOf(web).getLastLoadDataWithBaseURL() == null; i++) {
            Frames.run(web, 50);
        }
        String page = shadowOf(web).getLastLoadDataWithBaseURL().data;
        assertTrue(page.contains("蜗牛去旅行的故事"));
        // The loaded data must carry the story text but no header element, and the loading view
        // must be gone once the page is in.
        assertFalse(page.contains("<header>"));
        assertEquals(View.GONE, detail.findViewById(R.id.loading_ll).getVisibility());
    }
}
