/*
 * Tests private messages in MsgPagerFragmentActivity with a user already signed in through
 * SignedIn. chat() taps the one conversation, replays the started intent through pause, newIntent
 * and resume, and waits for the two existing messages on the chat page. The test then sends a
 * message and confirms through ForumRequester, signed in as the other user, that the server
 * received it. It sends an answer as that user and starts the HeartBeatScheduler, and the answer
 * arrives as the fourth row.
 */
package com.brasanix.forum.android.ui.activity;

import static com.brasanix.forum.android.ui.activity.Forum.next;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import cn.com.jalrenia.tuotuo.R;

import com.brasanix.forum.android.model.PrivateMessage;
import com.brasanix.forum.android.os.service.helper.HeartBeatScheduler;
import com.brasanix.forum.android.service.impl.helper.ForumRequester;
import com.brasanix.forum.android.ui.activity.adapter.MsgPagerAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MsgPagerFragmentActivityTest extends SignedIn {

    private static String last(ListView list) {
        // The last adapter item is the newest message; the list must not be empty.
        return ((PrivateMessage) list.getAdapter().getItem(list.getAdapter().getCount() - 1)).getContent();
    }

    private static View page(MsgPagerFragmentActivity screen) {
        return ((MsgPagerAdapter) screen.viewPager.getAdapter()).getChatRoomFragment().getView();
    }

    /** The chat page with user 2, opened from the message list. */
    private static ListView chat(ActivityController<MsgPagerFragmentActivity> controller) {
        MsgPagerFragmentActivity screen = controller.get();
        ListView conversations = (ListView) screen.findViewById(R.id.mc_forum_message_list);
        Forum.until(screen, () -> conversations.getAdapter().getCount() == 1);
        conversations.performItemClick(null, 0, 0);
        Intent open = next(screen);
        assertEquals(2L, open.getLongExtra("chatUserId", 0));
        // Handing the intent to the existing screen through newIntent keeps the same activity,
        // whose pager switches to page 1, the chat.
        controller.pause().newIntent(open).resume();
        assertEquals(1, screen.viewPager.getCurrentItem());
        ListView chat = (ListView) page(screen).findViewById(R.id.mc_forum_message_list);
        Forum.until(screen, () -> chat.getAdapter().getCount() == 2);
        return chat;
    }

    @Test
    public void theListOpensAChatWhereASentMessageReachesTheStandInAndAnAnswerComesWithTheHeartBeat() {
        ActivityController<MsgPagerFragmentActivity> controller = Robolectric.buildActivity(
                MsgPagerFragmentActivity.class).setup();
        MsgPagerFragmentActivity screen = controller.get();
        ListView chat = chat(controller);
        assertEquals("好呀!", last(chat));

        ((EditText) page(screen).findViewById(R.id.mc_forum_message_edit)).setText("周日见");
        page(screen).findViewById(R.id.mc_forum_message_send_btn).performClick();
        Forum.until(screen, () -> chat.getAdapter().getCount() == 3);
        assertEquals("周日见", last(chat));
        // Signing in as the other user returns that user's token, which is then used to read and
        // send messages on their side.
        String token = ForumRequester.request(null, "user/login.do", ForumRequester.params(
                "email", "doudou@forum.example", "password", "123456")).optString("userToken");
        assertEquals("周日见", ForumRequester.request(null, "message/new.do", ForumRequester.params(
                "lastMessageId", 2, "token", token)).optJSONArray("list").optJSONObject(0).optString("content"));

        ForumRequester.request(null, "message/send.do", ForumRequester.params("toUserId", 1, "content", "带上小铲子",
                "token", token));
        // The heartbeat starts only after the answer is on the server, and the next beat brings
        // the answer in as the fourth row.
        HeartBeatScheduler.start(screen);
        Forum.until(screen, () -> chat.getAdapter().getCount() == 4);
        assertEquals("带上小铲子", last(chat));
    }
}
