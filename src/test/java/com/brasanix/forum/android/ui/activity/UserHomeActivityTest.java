/*
 * Tests the user home, once as another user's page and once as one's own. home opens the screen
 * for a user id and waits until the name is shown. opens clicks a view, reads the intent it
 * started and checks the target class. The other-user test also toggles friendship and the
 * blacklist, checks the stored user through ForumDataServiceImpl, and follows each link to check
 * its extras.
 */
package com.brasanix.forum.android.ui.activity;

import static com.brasanix.forum.android.ui.activity.Forum.click;
import static com.brasanix.forum.android.ui.activity.Forum.next;
import static com.brasanix.forum.android.ui.activity.Forum.text;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import cn.com.jalrenia.tuotuo.R;

import com.brasanix.forum.android.service.impl.ForumDataServiceImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UserHomeActivityTest extends SignedIn {

    private static UserHomeActivity home(long userId, String name) {
        UserHomeActivity home = Forum.open(UserHomeActivity.class, new Intent().putExtra("userId", userId));
        Forum.until(home, () -> name.equals(text(home, R.id.mc_forum_user_name_text)));
        return home;
    }

    /** Clicks the view and checks the screen it opens; returns the intent. */
    private static Intent opens(UserHomeActivity home, int id, Class<?> screen) {
        click(home, id);
        Intent intent = next(home);
        // Comparing the component's class name checks which screen would start without building
        // that screen.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void anotherUsersHomeShowsHisCountsTogglesFriendAndBlacklistAndLeadsToHisTopicsReportAndMessages() {
        UserHomeActivity home = home(2, "豆豆爸爸");
        ForumDataServiceImpl service = new ForumDataServiceImpl(home);
        // The other-user box is visible on someone else's home and gone on one's own.
        assertEquals(View.VISIBLE, home.findViewById(R.id.mc_forum_other_user_home_box).getVisibility());
        assertEquals("2", text(home, R.id.mc_forum_user_topic_num_text));
        assertEquals("积分: 150", text(home, R.id.mc_forum_user_credits_text));
        assertEquals("他的好友(1)", text(home, R.id.mc_forum_other_friends_text));

        // User 2 starts as a friend. The first click removes the friendship, stored as isFriend 0,
        // and the second click adds it back. The label swaps each time.
        click(home, R.id.mc_forum_add_cancel_friends_text);
        Forum.until(home, () -> "加为好友".equals(text(home, R.id.mc_forum_add_cancel_friends_text)));
        assertEquals(0, service.getUserInfo(2).getIsFriend());
        click(home, R.id.mc_forum_add_cancel_friends_text);
        Forum.until(home, () -> "解除好友".equals(text(home, R.id.mc_forum_add_cancel_friends_text)));
        // Blacklisting stores isBlack 1, and the private message intent below carries that value
        // as blackUserStatus 1.
        click(home, R.id.mc_forum_add_cancel_black_text);
        Forum.until(home, () -> "移出黑名单".equals(text(home, R.id.mc_forum_add_cancel_black_text)));
        assertEquals(1, service.getUserInfo(2).getIsBlack());

        // The report link sends reportType 3 with the user's id as oid, the same extras
        // ReportActivityTest uses to report a user.
        Intent report = opens(home, R.id.mc_forum_report_user_text, ReportActivity.class);
        assertEquals(3, report.getIntExtra("reportType", 0));
        assertEquals(2L, report.getLongExtra("oid", 0));
        Intent chat = opens(home, R.id.mc_forum_user_send_private_text, MsgPagerFragmentActivity.class);
        assertEquals(2L, chat.getLongExtra("chatUserId", 0));
        assertEquals("豆豆爸爸", chat.getStringExtra("chatUserNickname"));
        assertEquals(1, chat.getIntExtra("blackUserStatus", 0));
        // Each box and link opens its own screen; the topics box also passes the user's id and
        // nickname along.
        Intent topics = opens(home, R.id.mc_forum_user_topic_box, UserGenerateTopicActivity.class);
        assertEquals(2L, topics.getLongExtra("userId", 0));
        assertEquals("豆豆爸爸", topics.getStringExtra("nickname"));
        opens(home, R.id.mc_forum_user_reply_box, UserJoinedTopicActivity.class);
        opens(home, R.id.mc_forum_essence_box, UserEssenceTopicActivity.class);
        opens(home, R.id.mc_relate_post_box, UserRelatedTopicActivity.class);
        opens(home, R.id.mc_forum_other_friends_text, UserFriendsActivity.class);
    }

    @Test
    public void theOwnHomeLeadsToFriendsFavoritesMessagesNoticesAndTheSettings() {
        UserHomeActivity home = home(1, "小雨妈妈");
        assertEquals(View.GONE, home.findViewById(R.id.mc_forum_other_user_home_box).getVisibility());
        // The count of 2 matches the two friends that the friends tab lists for user 1.
        assertEquals("我的好友(2)", text(home, R.id.mc_forum_user_friends_text));
        opens(home, R.id.mc_forum_user_friends_text, UserFriendsActivity.class);
        opens(home, R.id.mc_forum_user_favorites_text, UserFavoriteTopicActivity.class);
        opens(home, R.id.mc_forum_my_messages_text, MsgPagerFragmentActivity.class);
        opens(home, R.id.mc_forum_user_reply_msg_text, PostsNoticeListActivity.class);
        opens(home, R.id.mc_forum_user_at_reply_msg_text, PostsAtNoticeListActivity.class);
        opens(home, R.id.mc_forum_user_info_setting_btn, UserInfoSettingActivity.class);
        opens(home, R.id.mc_forum_setting_btn, SettingActivity.class);
    }
}
