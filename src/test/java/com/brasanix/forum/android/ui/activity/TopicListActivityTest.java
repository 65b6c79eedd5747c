/*
 * Tests the topic list of board 11. It covers the footer pager bar that moves between pages, the
 * filter panel that reloads the list by type or order, and the publish and header search buttons.
 * open builds the activity under a kept controller, so a test can later pause and resume it.
 * loaded waits until the expected topic count is in and the pager bar is visible. goTo types a
 * page number into the bar and presses go. filter opens the panel, picks an item and checks that
 * the panel and its overlay are hidden again.
 */
package com.brasanix.forum.android.ui.activity;

import static com.brasanix.forum.android.ui.activity.ForumScreens.id;
import static com.brasanix.forum.android.ui.activity.ForumScreens.text;
import static com.brasanix.forum.android.ui.activity.ForumScreens.titles;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import cn.com.jalrenia.tuotuo.Frames;

import com.brasanix.ad.android.AdSdk;

import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class TopicListActivityTest {

    /**
     * The two seed topics of board 11, in the list's default order.
     */
    private static final String FIRST = "三岁宝宝认数字的小办法";
    private static final String SECOND = "宝宝不爱睡午觉怎么办";

    /**
     * Set by open, and used by the publish test to pause and resume the screen after signing in.
     */
    private ActivityController<TopicListActivity> controller;

    @Before
    public void setUp() throws Exception {
        ForumScreens.fresh();
    }

    /** Board 11 as the board list opens it, once a page of count topics is in */
    private TopicListActivity open(int count) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TopicListActivity.class)
                .putExtra("boardId", 11L).putExtra("boardName", "育儿经验");
        controller = Robolectric.buildActivity(TopicListActivity.class, intent).setup();
        return loaded(controller.get(), count);
    }

    private static TopicListActivity loaded(final TopicListActivity list, final int count) {
        // A page counts as loaded only when its rows are in and the pager bar is visible, not as
        // soon as the rows arrive.
        AdSdk.until(list, () -> list.topics.size() == count
                && list.footerPagerBar.getView().getVisibility() == View.VISIBLE);
        return list;
    }

    private static List<String> shown(TopicListActivity list) {
        return titles(list.topicAdapter);
    }

    private static void goTo(TopicListActivity list, String page) {
        View bar = list.footerPagerBar.getView();
        ((EditText) bar.findViewById(id("mc_forum_page_edit"))).setText(page);
        bar.findViewById(id("mc_forum_go_to_btn")).performClick();
    }

    @Test
    public void theFooterBarPagesForwardBackAndToATypedPageButRefusesOneOutOfRange() {
        // With 2 seed topics and 25 published ones, board 11 holds 27: page 1 shows 20 and page 2
        // shows 7, which gives the total of 2 pages.
        ForumScreens.publish(ForumScreens.signIn(), 11, "话题", 25);
        TopicListActivity list = open(20);
        View bar = list.footerPagerBar.getView();
        assertEquals(FIRST, shown(list).get(0));
        assertEquals(" / 2", text(bar, "mc_forum_total_page_text"));
        // On page 1 the previous button is hidden; on page 2, the last page, the next button is
        // hidden.
        assertEquals(View.GONE, bar.findViewById(id("mc_forum_pre_page_btn")).getVisibility());

        bar.findViewById(id("mc_forum_next_page_btn")).performClick();
        loaded(list, 7);
        // The first seed topic leads page 1 and the second closes page 2, at index 6.
        assertEquals(SECOND, shown(list).get(6));
        assertEquals("2", text(bar, "mc_forum_page_edit"));
        assertEquals(View.GONE, bar.findViewById(id("mc_forum_next_page_btn")).getVisibility());

        // Page 3 lies past the 2 pages and page 0 before the first, so both are refused. The field
        // returns to 2, the list keeps its 7 rows and the current page stays 2. Frames.run gives
        // the bar 500 of frame time, so a load started by a refused page would have shown.
        goTo(list, "3");
        Frames.run(bar, 500);
        assertEquals("2", text(bar, "mc_forum_page_edit"));
        assertEquals(7, list.topics.size());
        goTo(list, "0");
        Frames.run(bar, 500);
        assertEquals(2, list.footerPagerBar.getCurrentPage());

        // Going back to page 1 and then typing 2 checks that a valid typed page loads and updates
        // the current page.
        bar.findViewById(id("mc_forum_pre_page_btn")).performClick();
        loaded(list, 20);
        goTo(list, "2");
        loaded(list, 7);
        assertEquals(2, list.footerPagerBar.getCurrentPage());
    }

    private static void filter(TopicListActivity list, String item) {
        list.findViewById(id("mc_forum_board_name_layout")).performClick();
        // The panel and the transparent overlay show and hide together; picking an item hides
        // both.
        assertEquals(View.VISIBLE, list.topicTypeBox.getVisibility());
        list.findViewById(id(item)).performClick();
        assertEquals(View.GONE, list.topicTypeBox.getVisibility());
        assertEquals(View.GONE, list.transparentBox.getVisibility());
    }

    @Test
    public void theFilterLoadsEssenceHotOrByPostTimeAndAllAgainWhileVoteLoadsNothing() {
        final TopicListActivity list = open(2);
        assertEquals(Arrays.asList(FIRST, SECOND), shown(list));

        // Each filter reloads the list. Essence keeps only the first seed topic, hot keeps only
        // the second, and post time reverses the pair. The header shows the chosen filter.
        filter(list, "mc_forum_essence_posts_text");
        assertEquals("精华", text(list, "mc_forum_board_name_text"));
        AdSdk.until(list, () -> shown(list).equals(Arrays.asList(FIRST)));
        filter(list, "mc_forum_hot_posts_text");
        AdSdk.until(list, () -> shown(list).equals(Arrays.asList(SECOND)));
        filter(list, "mc_forum_posts_time_text");
        assertEquals("按发帖时间", text(list, "mc_forum_board_name_text"));
        AdSdk.until(list, () -> shown(list).equals(Arrays.asList(SECOND, FIRST)));
        // Vote leaves the rows alone: after 500 of frames the list still shows the post-time
        // order.
        filter(list, "mc_forum_vote_posts_text");
        assertEquals("投票", text(list, "mc_forum_board_name_text"));
        Frames.run(list.getWindow().getDecorView(), 500);
        assertEquals(Arrays.asList(SECOND, FIRST), shown(list));
        // All brings back the board name in the header and the default order.
        filter(list, "mc_forum_all_posts_text");
        assertEquals("育儿经验", text(list, "mc_forum_board_name_text"));
        AdSdk.until(list, () -> shown(list).equals(Arrays.asList(FIRST, SECOND)));

        list.findViewById(id("mc_forum_board_name_layout")).performClick();
        // A touch on the overlay and the Back key each close the panel. The panel consumes Back,
        // so the activity is not finishing afterwards.
        list.transparentBox.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 300, 0));
        assertEquals(View.GONE, list.topicTypeBox.getVisibility());
        list.findViewById(id("mc_forum_board_name_layout")).performClick();
        list.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(View.GONE, list.topicTypeBox.getVisibility());
        assertFalse(list.isFinishing());
    }

    @Test
    public void publishAsksToSignInFirstThenOpensTheBoardsPublishScreenAndTheHeaderSearches() {
        TopicListActivity list = open(2);
        // While signed out, publish asks for sign-in first and carries board 11 for the publish
        // screen that should follow.
        list.publishButton.performClick();
        assertEquals(11L, ForumScreens.signInAsked(list, PublishTopicActivity.class).get("boardId"));

        ForumScreens.signIn();
        // Pausing and resuming lets the screen pick up the new sign-in before publish is pressed
        // again.
        controller.pause().resume();
        list.publishButton.performClick();
        Intent publish = ForumScreens.started(list, PublishTopicActivity.class);
        assertEquals(11L, publish.getLongExtra("boardId", 0));
        assertEquals("育儿经验", publish.getStringExtra("boardName"));

        ((EditText) list.headerSearchView.findViewById(id("mc_forum_search_edit"))).setText("午觉");
        // The header search starts the search screen with the typed text as its keyword extra.
        list.headerSearchView.findViewById(id("mc_forum_search_btn")).performClick();
        Intent search = ForumScreens.started(list, SearchTopicListActivity.class);
        assertEquals("午觉", search.getStringExtra("keyword"));
    }
}
