/*
 * Checks the two notice lists, replies to the user and mentions of the user. Both unread counts
 * are seeded at 1, a second account replies to topic 2 of board 11, and then the usual user signs
 * in. openFirst waits for each list, checks the first notice's content and topic title, taps it,
 * and expects the posts screen for board 11, topic 2. Opening a list drops only its own count to
 * 0.
 */
package com.brasanix.forum.android.ui.activity;

import static com.brasanix.forum.android.ui.activity.Forum.next;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import cn.com.jalrenia.tuotuo.R;

import com.brasanix.forum.android.config.AppConfig;
import com.brasanix.forum.android.model.PrivateMessage;
import com.brasanix.forum.android.service.impl.ForumDataServiceImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PostsNoticeListActivityTest extends SignedIn {

    /** The first notice of the list, once loaded, opens its topic. */
    private static Intent openFirst(Activity screen, String content) {
        ListView list = (ListView) screen.findViewById(R.id.mc_forum_lv);
        // Waits for more than one adapter item before reading the first notice's texts.
        Forum.until(screen, () -> list.getAdapter() != null && list.getAdapter().getCount() > 1);
        assertEquals(content, Forum.text(screen, R.id.mc_forum_notice_content_text));
        assertEquals("宝宝不爱睡午觉怎么办", Forum.text(screen, R.id.mc_forum_notice_title_text));
        list.getAdapter().getView(0, null, list).performClick();
        Intent topic = next(screen);
        assertEquals(PostsActivity.class.getName(), topic.getComponent().getClassName());
        assertEquals(2L, topic.getLongExtra("topicId", 0));
        assertEquals(11L, topic.getLongExtra("boardId", 0));
        return topic;
    }

    @Test
    public void repliesAndMentionsOfMeListAndOpenTheirTopicsAndTheirCountsAreCleared() {
        AppConfig config = AppConfig.getInstance(org.robolectric.RuntimeEnvironment.getApplication());
        PrivateMessage counts = new PrivateMessage();
        counts.setReplyMsgCount(1);
        counts.setAtReplyMsgCount(1);
        // Both counts are stored for user id 1, the same id whose counts are read back after each
        // list is opened.
        config.saveMessageCounts(1, counts);
        ForumDataServiceImpl doudou = new ForumDataServiceImpl(RuntimeEnvironment.getApplication());
        doudou.login("doudou@forum.example", "123456");
        doudou.replyTopic(11, 2, "睡前讲个故事就睡了", 0, 0, "", null);
        ForumScreens.signIn();

        openFirst(Forum.open(PostsNoticeListActivity.class, new Intent()), "睡前讲个故事就睡了");
        // Opening the reply list has cleared the reply count, while the mention count stays at 1
        // until the mention list is opened.
        assertEquals(0, config.getMessageCounts(1).getReplyMsgCount());
        assertEquals(1, config.getMessageCounts(1).getAtReplyMsgCount());
        openFirst(Forum.open(PostsAtNoticeListActivity.class, new Intent()), "@小雨妈妈 我家也这样");
        assertEquals(0, config.getMessageCounts(1).getAtReplyMsgCount());
    }
}
