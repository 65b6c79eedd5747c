/*
 * Checks that each user-topic list screen loads its own topics. topics opens the given screen
 * class for a user, waits for its adapter, and returns the header title followed by the topic
 * titles. The nickname extra is the same for every screen. The essence screen shows that nickname
 * as its title, while the other four show their own fixed titles.
 */
package com.brasanix.forum.android.ui.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ListView;

import cn.com.jalrenia.tuotuo.R;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UserGenericTopicActivityTest extends SignedIn {

    /** Opens the list of a user's topics; returns its title and the topic titles, once loaded. */
    private static List<String> topics(Class<? extends UserGenericTopicActivity> screen, long userId) {
        UserGenericTopicActivity list = Forum.open(screen, new Intent().putExtra("userId", userId)
                .putExtra("nickname", "豆豆爸爸"));
        ListView view = (ListView) list.findViewById(R.id.mc_forum_lv);
        Forum.until(list, () -> view.getAdapter() != null);
        // The titles list is added to right after this, at index 0.
        List<String> shown = ForumScreens.titles(view.getAdapter());
        // Putting the title first lets one list comparison check both the header and the rows.
        shown.add(0, Forum.text(list, R.id.mc_forum_topic_list_title_btn));
        return shown;
    }

    @Test
    public void eachListOfAUserShowsItsOwnTopics() {
        assertEquals(Arrays.asList("发表的主题", "宝宝不爱睡午觉怎么办", "大家最喜欢哪个小游戏?"),
                topics(UserGenerateTopicActivity.class, 1));
        assertEquals(Arrays.asList("参与的主题", "拼图第三关怎么过?", "三岁宝宝认数字的小办法"),
                topics(UserJoinedTopicActivity.class, 1));
        assertEquals(Arrays.asList("与我相关", "宝宝不爱睡午觉怎么办"), topics(UserRelatedTopicActivity.class, 1));
        assertEquals(Arrays.asList("我的收藏", "三岁宝宝认数字的小办法"), topics(UserFavoriteTopicActivity.class, 1));
        assertEquals(Arrays.asList("豆豆爸爸", "周末亲子手工: 纸盒小汽车"), topics(UserEssenceTopicActivity.class, 2));
    }
}
