/*
 * Robolectric tests of how heart-beat counts become status-bar notifications, read back through
 * the shadow of the application's NotificationManager. The first test starts HeartBeatScheduler
 * from a UserListFragmentActivity. Once three notifications exist, it checks the ticker text and
 * tap target of id 1 (private message), id 2 (replies) and id 3 (mentions). The second test
 * switches reply notices off and sends the heart-beat broadcast itself, so only the mention
 * notification may appear.
 */
package com.brasanix.forum.android.ui.activity.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.brasanix.forum.android.os.service.helper.HeartBeatScheduler;
import com.brasanix.forum.android.service.impl.ForumDataServiceImpl;
import com.brasanix.forum.android.ui.activity.Forum;
import com.brasanix.forum.android.ui.activity.MsgPagerFragmentActivity;
import com.brasanix.forum.android.ui.activity.PostsAtNoticeListActivity;
import com.brasanix.forum.android.ui.activity.PostsNoticeListActivity;
import com.brasanix.forum.android.ui.activity.SignedIn;
import com.brasanix.forum.android.ui.activity.UserListFragmentActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

@RunWith(RobolectricTestRunner.class)
public class HeartBeatReceiverTest extends SignedIn {

    private ShadowNotificationManager notifications;

    @Before
    public void setUp() {
        // Taken before each test so the assertions read the NotificationManager of that test's
        // application.
        notifications = shadowOf((NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE));
    }

    /**
     * Returns the Intent a tap would start, which is the one saved in the notification's content
     * PendingIntent. An id with no notification gives null from getNotification, so this then
     * fails with a NullPointerException.
     */
    private Intent opens(int id) {
        return shadowOf(notifications.getNotification(id).contentIntent).getSavedIntent();
    }

    @Test
    public void theHeartBeatsCountsBecomeNotificationsThatOpenTheMessageAndTheNotices() {
        UserListFragmentActivity screen = Forum.open(UserListFragmentActivity.class, new Intent());
        HeartBeatScheduler.start(screen);
        // The condition asks for exactly three notifications, one for each kind checked below.
        Forum.until(screen, () -> notifications.size() == 3);
        Notification message = notifications.getNotification(1);
        assertEquals("你有1条新私信", message.tickerText);
        assertEquals(MsgPagerFragmentActivity.class.getName(), opens(1).getComponent().getClassName());
        // getLongExtra and getIntExtra fall back to 0, so a missing extra fails these checks
        // instead of passing them.
        assertEquals(2L, opens(1).getLongExtra("chatUserId", 0));
        assertEquals(1, opens(1).getIntExtra("msgFragmentID", 0));
        assertEquals("有1条新回复", notifications.getNotification(2).tickerText);
        assertEquals(PostsNoticeListActivity.class.getName(), opens(2).getComponent().getClassName());
        assertEquals("有1条帖子提到了你", notifications.getNotification(3).tickerText);
        assertEquals(PostsAtNoticeListActivity.class.getName(), opens(3).getComponent().getClassName());
    }

    @Test
    public void aSwitchedOffKindOfNoticeGivesNoNotification() {
        UserListFragmentActivity screen = Forum.open(UserListFragmentActivity.class, new Intent());
        // The switch is set before the broadcast, so the receiver already finds it off when the
        // intent arrives.
        new ForumDataServiceImpl(screen).setReplyNotificationOn(false);
        // The broadcast carries 2 replies and 1 mention and no message count. With replies off,
        // only id 3 should be posted, so the size is 1 and id 2 stays null.
        screen.sendBroadcast(new Intent(screen.getPackageName() + ".forum.service.heart.beat.notify")
                .putExtra("reply_notice_num", 2).putExtra("relational_notice_num", 1));
        Forum.until(screen, () -> notifications.size() == 1);
        assertNull(notifications.getNotification(2));
        assertEquals("有1条帖子提到了你", notifications.getNotification(3).tickerText);
    }
}
