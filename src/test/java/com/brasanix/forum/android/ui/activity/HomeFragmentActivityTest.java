/*
 * Tests HomeFragmentActivity as the example opens it when given the "open" extra "home". shown()
 * checks which pager page is current, finds that tab's fragment through TABS, and waits until its
 * list holds more than one row. One test swipes and taps through the four tabs, checking their
 * topic titles, then opens a hot topic's posts. The other checks that publishing while signed out
 * asks for sign-in and that back leaves the screen. ForumScreens.fresh() resets state before each
 * test.
 */
package com.brasanix.forum.android.ui.activity;

import static com.brasanix.forum.android.ui.activity.ForumScreens.id;
import static com.brasanix.forum.android.ui.activity.ForumScreens.text;
import static com.brasanix.forum.android.ui.activity.ForumScreens.titles;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.widget.ListView;
import android.widget.TabHost;

import cn.com.jalrenia.tuotuo.example.ForumExample;

import com.brasanix.ad.android.AdSdk;
import com.brasanix.forum.android.model.LocationInfo;
import com.brasanix.forum.android.model.PostItem;
import com.brasanix.forum.android.ui.activity.fragment.HotTopicFragment;
import com.brasanix.forum.android.ui.activity.fragment.NewTopicFragment;
import com.brasanix.forum.android.ui.activity.fragment.SurroundTopicFragment;
import com.brasanix.forum.android.ui.activity.fragment.TrendsFragment;
import com.brasanix.forum.android.service.impl.LocationDao;

import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentActivityTest {

    @Before
    public void setUp() throws Exception {
        ForumScreens.fresh();
    }

    private static HomeFragmentActivity open() {
        // ForumExample reads the "open" extra and starts HomeFragmentActivity, and that started
        // intent builds the screen under test.
        Intent start = new Intent(RuntimeEnvironment.getApplication(), ForumExample.class).putExtra("open", "home");
        ForumExample example = Robolectric.buildActivity(ForumExample.class, start).setup().get();
        return Robolectric.buildActivity(HomeFragmentActivity.class,
                ForumScreens.started(example, HomeFragmentActivity.class)).setup().get();
    }

    /**
     * TABS is indexed by pager position, so position 0 is TrendsFragment and position 3 is
     * SurroundTopicFragment.
     */
    private static final Class[] TABS = {TrendsFragment.class, NewTopicFragment.class, HotTopicFragment.class,
            SurroundTopicFragment.class};

    /** The list of the tab showing, once its topics are in */
    private static ListView shown(final HomeFragmentActivity home, int tab) {
        // The page is checked before the wait, so a tab that did not switch fails here rather than
        // inside the wait.
        assertEquals(tab, ((ViewPager) home.findViewById(id("pager"))).getCurrentItem());
        final Fragment[] page = new Fragment[1];
        AdSdk.until(home, () -> {
            for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
                // Every fragment is scanned on each try, and the last one of the tab's class is
                // kept.
                page[0] = TABS[tab].isInstance(fragment) ? fragment : page[0];
            }
            return page[0] != null && ((ListView) page[0].getView().findViewById(id("mc_forum_lv")))
                    .getAdapter().getCount() > 1;
        });
        return (ListView) page[0].getView().findViewById(id("mc_forum_lv"));
    }

    @Test
    public void theExampleOpensTheHomeWhoseFourTabsListTopicsAndATopicOpensItsPosts() {
        // A location for user 0 is saved before the home opens, so the fourth tab has a location
        // to use.
        LocationInfo here = new LocationInfo();
        here.setLatitude(39.9);
        here.setLongitude(116.4);
        new LocationDao(RuntimeEnvironment.getApplication()).saveLocation(0, here);
        HomeFragmentActivity home = open();
        assertEquals("家长论坛首页", text(home, "mc_forum_title_btn"));
        List<String> trends = titles(shown(home, 0).getAdapter());
        // titles() keeps only Topic items, so the seven counted are topics, with header and footer
        // rows left out.
        assertEquals(7, trends.size());
        assertEquals(Arrays.asList("冬季预防感冒的几个习惯", "拼图第三关怎么过?"), trends.subList(0, 2));

        ViewPager pager = (ViewPager) home.findViewById(id("pager"));
        long down = SystemClock.uptimeMillis();
        // The swipe presses at x 700 and moves left in 50-pixel steps to x 100, a 600-pixel drag
        // over 650 ms. That pages the ViewPager from 0 to 1, and the TabHost follows.
        pager.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 700, 200, 0));
        for (int x = 650; x >= 100; x -= 50) {
            pager.dispatchTouchEvent(MotionEvent.obtain(down, down + 700 - x, MotionEvent.ACTION_MOVE, x, 200, 0));
        }
        pager.dispatchTouchEvent(MotionEvent.obtain(down, down + 650, MotionEvent.ACTION_UP, 100, 200, 0));
        TabHost tabs = (TabHost) home.findViewById(android.R.id.tabhost);
        assertEquals(1, tabs.getCurrentTab());
        assertEquals(Arrays.asList("冬季预防感冒的几个习惯", "今天带娃去公园了"), titles(shown(home, 1).getAdapter()).subList(0, 2));

        // Tapping tab 3 and then tab 2 also moves the pager, which shown() asserts.
        tabs.getTabWidget().getChildTabViewAt(3).performClick();
        assertEquals(Arrays.asList("宝宝不爱睡午觉怎么办", "今天带娃去公园了"), titles(shown(home, 3).getAdapter()));
        tabs.getTabWidget().getChildTabViewAt(2).performClick();
        ListView hot = shown(home, 2);
        assertEquals(Arrays.asList("拼图第三关怎么过?", "宝宝不爱睡午觉怎么办"), titles(hot.getAdapter()));

        // The first hot topic is topic 4, and its PostsActivity holds two entries, the second
        // being the reply checked below.
        hot.getAdapter().getView(0, null, hot).performClick();
        Intent intent = ForumScreens.started(home, PostsActivity.class);
        assertEquals(4L, intent.getLongExtra("topicId", 0));
        final PostsActivity posts = Robolectric.buildActivity(PostsActivity.class, intent).setup().get();
        AdSdk.until(posts, () -> posts.posts.size() == 2);
        assertEquals("拖拖乐玩法", text(posts, "mc_forum_board_name_text"));
        assertEquals("拼图第三关怎么过?", posts.postsAdapter.getTopic().getTitle());
        assertEquals("先拼四个角就容易了。", ((PostItem) posts.posts.get(1))
                .getReply().getContentList().get(0).getContent());
    }

    @Test
    public void publishingSignedOutAsksToSignInFirstAndBackLeaves() {
        HomeFragmentActivity home = open();
        // While signed out, publish goes to sign-in with PublishTopicActivity as the target.
        home.findViewById(id("mc_forum_publish_btn")).performClick();
        ForumScreens.signInAsked(home, PublishTopicActivity.class);
        home.findViewById(id("mc_forum_back_btn")).performClick();
        assertTrue(home.isFinishing());
    }
}
