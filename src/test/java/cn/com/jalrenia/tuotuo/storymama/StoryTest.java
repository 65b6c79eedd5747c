/*
 * Drives the story section on Robolectric: a tap on the first menu tile must start the list screen
 * for category mlist88, the list must page in every entry as it is dragged toward its end, and a
 * tap on the last entry must open a detail screen that fills its title and text. Each screen is
 * built from the intent the screen before it started, so the steps must run in this order.
 */
package cn.com.jalrenia.tuotuo.storymama;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import cn.com.jalrenia.tuotuo.Drag;
import cn.com.jalrenia.tuotuo.Frames;
import cn.com.jalrenia.tuotuo.R;
import cn.com.jalrenia.tuotuo.pulltorefresh.P2refreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.WebStandIn;

@RunWith(RobolectricTestRunner.class)
public class StoryTest {

    @Test
    public void aCategoryListsItsStoriesPageByPageAndOpensOne() throws Exception {
        WebStandIn.start();
        StoryMenu menu = Robolectric.buildActivity(StoryMenu.class).setup().get();
        GridView tiles = menu.findViewById(R.id.story_menu_list);
        // Frames then run for 500 ms so any work posted behind the click finishes before the
        // started intent is read.
        tiles.performItemClick(tiles.getChildAt(0), 0, 0);
        Frames.run(tiles, 500);
        Intent next = shadowOf(menu).getNextStartedActivity();
        assertEquals("mlist88", next.getStringExtra("type"));

        StoryList screen = Robolectric.buildActivity(StoryList.class, next).setup().get();
        P2refreshListView list = screen.findViewById(R.id.story_ptrlv);
        // Both pages of the category come in as the end of the list shows, then no more is asked.
        for (int i = 0; i < 100 && list.isCanLoadMore(); i++) {
            Frames.run(list, 50);
            // Dragging from y 400 up to 50 brings the end of the list into view; the 100-round cap
            // makes a list that never stops loading fail the assertion below instead of hanging.
            Drag.vertical(list, 400, 50);
        }
        assertFalse(list.isCanLoadMore());
        // Header rows are subtracted so only story entries count; the two pages together must hold
        // 8.
        assertEquals(8, list.getAdapter().getCount() - list.getHeaderViewsCount());
        list.setSelection(7);
        Frames.run(list, 100);
        list.performItemClick(null, 7, 7);
        next = shadowOf(screen).getNextStartedActivity();
        assertEquals("http://m.5068.com/gushi/88_7.html", next.getStringExtra("id"));

        StoryDetail detail = Robolectric.buildActivity(StoryDetail.class, next).setup().get();
        TextView title = detail.findViewById(R.id.story_title);
        // Polls up to 100 × 50 ms for the title the detail screen fills in, instead of waiting a
        // fixed time.
        for (int i = 0; i < 100 && title.getText().length() == 0; i++) {
            Frames.run(title, 50);
        }
        assertEquals("会唱歌的枕头", title.getText().toString());
        assertTrue(((TextView) detail.findViewById(R.id.story_content)).getText().toString().contains("宝宝静静地听"));
        assertEquals(View.GONE, detail.findViewById(R.id.loading_ll).getVisibility());
    }
}
