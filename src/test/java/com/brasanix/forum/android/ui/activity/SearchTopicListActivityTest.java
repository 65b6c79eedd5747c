/*
 * Exercises the topic search screen. open builds the screen from an intent with a keyword, and
 * optionally a board, then waits until the expected number of topics has loaded. The tests type
 * into the search box and press the search button or Enter, page through the results with the list
 * footer, and check which titles the adapter ends up holding. Each test resets the forum data
 * first. Only the paging test signs in, because it publishes extra topics.
 */
package com.brasanix.forum.android.ui.activity;

import static com.brasanix.forum.android.ui.activity.ForumScreens.id;
import static com.brasanix.forum.android.ui.activity.ForumScreens.text;
import static com.brasanix.forum.android.ui.activity.ForumScreens.titles;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListAdapter;

import com.brasanix.ad.android.AdSdk;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SearchTopicListActivityTest {

    @Before
    public void setUp() throws Exception {
        ForumScreens.fresh();
    }

    /** The search as the header search box opens it, once count topics are in */
    private static SearchTopicListActivity open(Intent intent, int count) {
        // setClass fills in the component on the caller's intent, so callers pass only extras;
        // setup runs the activity through create to resume before polling.
        final SearchTopicListActivity search = Robolectric.buildActivity(SearchTopicListActivity.class,
                intent.setClass(RuntimeEnvironment.getApplication(), SearchTopicListActivity.class)).setup().get();
        // count is the result size the data should give. For example, it is 20 for the first page
        // when 25 published topics match. A count of 0 is met as soon as topicList is empty.
        AdSdk.until(search, () -> search.topicList.size() == count);
        return search;
    }

    private static void search(SearchTopicListActivity search, String keyword) {
        search.searchEdit.setText(keyword);
        search.findViewById(id("mc_forum_search_btn")).performClick();
    }

    @Test
    public void aKeywordFindsTopicsMorePagesFollowAndAnotherKeywordSearchesAgain() {
        // Twenty-five topics whose titles end in 1 to 25 are published in board 21; they fill a
        // page of 20 and leave 5 for the next page.
        ForumScreens.publish(ForumScreens.signIn(), 21, "搭积木", 25);
        final SearchTopicListActivity search = open(new Intent().putExtra("keyword", "积木"), 20);
        assertEquals("积木", search.searchEdit.getText().toString());
        assertEquals(0xFF333333, search.searchEdit.getCurrentTextColor());
        assertEquals("全部版块", text(search, "mc_forum_keyword_btn"));
        // The last adapter row is the load-more footer, so getCount() - 1 picks it.
        ListAdapter rows = search.refreshListView.getAdapter();
        View footer = rows.getView(rows.getCount() - 1, null, search.refreshListView);
        assertEquals("点击载入更多", text(footer, "mc_forum_txt_loading"));

        // The footer click appends the next page, giving 20 + 5 = 25 rows, and the footer text
        // then changes to its all-loaded wording.
        footer.performClick();
        AdSdk.until(search, () -> search.topicList.size() == 25);
        assertEquals("搭积木25", titles(search.adapter).get(24));
        assertEquals("已经全部载入", text(footer, "mc_forum_txt_loading"));

        // A new keyword replaces the results instead of appending to them, as the single-title
        // list shows.
        search(search, "午觉");
        AdSdk.until(search, () -> titles(search.adapter).equals(Arrays.asList("宝宝不爱睡午觉怎么办")));
    }

    @Test
    public void anEmptyOrOverlongKeywordIsRefusedAndEnterSearches() {
        final SearchTopicListActivity search = open(new Intent().putExtra("keyword", "宝宝"), 2);
        // An empty keyword and an 11-character one each raise a toast, the second for passing the
        // 10-character limit; topicList keeps its 2 rows, so no search ran.
        search(search, "");
        assertEquals("请输入关键字", ShadowToast.getTextOfLatestToast());
        search(search, "宝宝认数字的小办法十一");
        assertEquals("关键字不能超过10个字", ShadowToast.getTextOfLatestToast());
        assertEquals(2, search.topicList.size());

        search.searchEdit.setText("游戏");
        // A key-up of Enter on the edit text searches the same way the button does.
        search.searchEdit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        AdSdk.until(search, () -> titles(search.adapter).equals(
                Arrays.asList("三岁宝宝认数字的小办法", "大家最喜欢哪个小游戏?")));
    }

    @Test
    public void aSearchInOneBoardCanBeWidenedToAllBoards() {
        // With a board id and name the search is scoped to that board; a count of 0 means this
        // keyword finds nothing there.
        final SearchTopicListActivity search = open(new Intent().putExtra("keyword", "宝宝")
                .putExtra("boardId", 12L).putExtra("boardName", "宝宝健康"), 0);
        assertEquals("宝宝健康", text(search, "mc_forum_keyword_btn"));
        assertEquals("在本版块里搜索", search.searchEdit.getHint().toString());
        // Clicking the board button widens the scope to all boards and disables the button, so the
        // change goes one way only; the same keyword then finds 2 topics.
        search.findViewById(id("mc_forum_keyword_btn")).performClick();
        assertEquals("全部版块", text(search, "mc_forum_keyword_btn"));
        assertFalse(search.findViewById(id("mc_forum_keyword_btn")).isEnabled());
        search(search, "宝宝");
        AdSdk.until(search, () -> search.topicList.size() == 2);
    }
}
