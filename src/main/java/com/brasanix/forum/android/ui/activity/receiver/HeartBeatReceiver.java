/*
 * Turns heartbeat broadcasts into status-bar notifications for replies, mentions and private
 * messages. onReceive reads the three counts and an icon from the intent. It posts the reply
 * notification under id 2 and the mention notification under id 3 when the stored setting, the
 * local flag and the count all allow it. A positive message count goes to showMessageNotification,
 * which posts under id 1. The three Notification objects are created once and refilled for each
 * post, and MessageReceiver also calls showMessageNotification directly with a count of zero.
 */
package com.brasanix.forum.android.ui.activity.receiver;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.brasanix.forum.android.common.ActivityCallback;
import com.brasanix.forum.android.model.PrivateMessage;
import com.brasanix.forum.android.service.ForumDataService;
import com.brasanix.forum.android.service.FriendService;
import com.brasanix.forum.android.service.impl.ForumDataServiceImpl;
import com.brasanix.forum.android.service.impl.MessageStore;
import com.brasanix.forum.android.ui.activity.MsgPagerFragmentActivity;
import com.brasanix.forum.android.ui.activity.PostsAtNoticeListActivity;
import com.brasanix.forum.android.ui.activity.PostsNoticeListActivity;
import com.brasanix.forum.android.util.DateUtil;
import com.brasanix.forum.android.util.LogUtils;
import com.brasanix.forum.android.util.ResourceUtil;

import java.util.Iterator;
import java.util.List;

public class HeartBeatReceiver extends BroadcastReceiver implements
        ActivityCallback {

    private final String logTag = "HeartBeatReceiver";
    private Context context;
    private NotificationManager notificationManager;
    private ForumDataService notificationSettings;
    /**
     * These values equal the results of classifyMessages: no messages, one sender, several
     * senders.
     */
    private final int noMessageState = 1;
    private final int oneUserState = 2;
    private final int multiUserState = 3;
    private Notification replyNotification;
    private Notification messageNotification;
    private Notification atNotification;
    /**
     * Local switches, on by default, checked together with the stored notification settings;
     * setReplyEnabled and setAtEnabled change them.
     */
    private boolean replyEnabled = true;
    private boolean atEnabled = true;
    /**
     * Set on each onReceive and 0 until the first broadcast; showMessageNotification uses whatever
     * value it holds at the time.
     */
    private int notificationIcon;
    private FriendService messageRepository;

    /**
     * The constructor context is kept and used, rather than the context passed to onReceive, for
     * resources and pending intents.
     */
    public HeartBeatReceiver(Context ctx) {
        this.context = ctx;
        notificationManager = (NotificationManager) ctx
                .getSystemService(Context.NOTIFICATION_SERVICE);
        messageNotification = new Notification(0, "", System
                .currentTimeMillis());
        replyNotification = new Notification(0, "", System.currentTimeMillis());
        atNotification = new Notification(0, "", System.currentTimeMillis());
        notificationSettings = new ForumDataServiceImpl(ctx);

        this.messageRepository = new MessageStore(ctx);
    }

    /**
     * Returns 1 for an empty list, 2 when every message has the same sender as the first, and 3 as
     * soon as one sender differs; for example, senders 5, 5, 5 give 2 and senders 5, 5, 8 give 3.
     */
    private static int classifyMessages(List messages) {
        if (messages.size() == 0)
            return 1;
        boolean someMessageOneUser = true;
        PrivateMessage head = (PrivateMessage) messages.get(0);
        // 判断是否属于多用户

        Iterator iterator2 = messages.iterator();
        while (iterator2.hasNext()) {
            PrivateMessage message = (PrivateMessage) iterator2.next();
            if (message.getFromUserId() != head.getFromUserId()) {
                someMessageOneUser = false;
                break;
            }
        }
        // 根据用户数判断message状态
        if (someMessageOneUser) {
            return 2;
        } else {
            return 3;
        }

    }

    /**
     * Id 2 is the id onReceive posts the reply notification under.
     */
    public final void cancelReplyNotification() {
        notificationManager.cancel(2);
    }

    /**
     * Builds the message notification from the stored unread messages, not from the count alone: a
     * zero count is replaced by the unread list size, and with no unread messages the id 1
     * notification is cancelled. The count only fills the ticker text, and the tap target comes
     * from classifyMessages.
     */
    public final void showMessageNotification(int unreadPrivateMessageCount) {

        List messages = this.messageRepository.getUnreadMessages();
        int type = 0;
        PendingIntent intent = null;
        String tickerStr = null;
        String title = null;
        LogUtils.debug(logTag, "update heart beat:" + unreadPrivateMessageCount);
        if (unreadPrivateMessageCount == 0) {
            if (messages.size() > 0) {
                unreadPrivateMessageCount = messages.size();
                LogUtils.debug(logTag, "update heart beat:"
                        + unreadPrivateMessageCount);
            } else {
                notificationManager.cancel(1);
                return;
            }
        }
        title = this.context.getResources().getString(
                ResourceUtil.getInstance(this.context).getStringId(
                        "mc_forum_heart_beat_msg_title"));
        tickerStr = DateUtil.formatString(ResourceUtil.getInstance(this.context)
                .getStringId("mc_forum_heart_beat_msg_content"),
                unreadPrivateMessageCount + "", this.context);
        // A positive count with an empty unread list gives type 1, so no intent is built and
        // nothing is posted or cancelled; for example, msgTip 4 with no stored unread messages
        // leaves the status bar as it was.
        type = classifyMessages(messages);
        Intent msgIntent = null;
        // A single sender opens the message screen on fragment 1, straight into the chat with that
        // user, passing the user id, nickname and blackUserStatus 0.
        if (type == oneUserState) {
            LogUtils.debug(logTag, "SOME_MESSAGE_ONE_USER"
                    + ((PrivateMessage) messages.get(0)).getFromUserId() + ":");
            msgIntent = new Intent(this.context, MsgPagerFragmentActivity.class);
            msgIntent.putExtra("msgFragmentID", 1);
            LogUtils.debug(logTag, "SOME_MESSAGE_ONE_USER");

            msgIntent.putExtra("chatUserId",
                    ((PrivateMessage) messages.get(0)).getFromUserId());
            msgIntent.putExtra("chatUserNickname",
                    ((PrivateMessage) messages.get(0)).getFromNickname());
            msgIntent.putExtra("blackUserStatus", 0);
        } else if (type == multiUserState) {
            LogUtils.debug(logTag, "SOME_MSG_SOME_USER");
            msgIntent = new Intent(this.context, MsgPagerFragmentActivity.class);
            // Several senders open the same screen on fragment 0, with no chat extras.
            msgIntent.putExtra("msgFragmentID", 0);
        }
        if (msgIntent != null) {
            // Request code 0 with FLAG_UPDATE_CURRENT replaces the extras of any pending intent
            // already held for this activity, so the notification carries the newest sender.
            intent = PendingIntent.getActivity(this.context, 0, msgIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT);
        }

        if (intent != null) {
            // Auto-cancel removes the notification once it is tapped; posting again under id 1
            // replaces any earlier message notification.
            this.messageNotification.flags = Notification.FLAG_AUTO_CANCEL;
            this.messageNotification.icon = notificationIcon;
            this.messageNotification.tickerText = tickerStr;
            this.messageNotification.when = System.currentTimeMillis();
            this.messageNotification.setLatestEventInfo(this.context, title,
                    tickerStr, intent);
            // 发送通知
            this.notificationManager.notify(1, this.messageNotification);
        }


    }

    public final void setReplyEnabled(boolean replyEnabled) {
        this.replyEnabled = replyEnabled;
    }

    public final void cancelAtNotification() {
        notificationManager.cancel(3);
    }

    public final void setAtEnabled(boolean atEnabled) {
        this.atEnabled = atEnabled;
    }

    @Override
    public void onReceive(Context receiverContext, Intent intent) {
        Intent replyIntent;
        // Missing counts default to 0 and post nothing.
        if (intent.getExtras() == null)
            return;
        int noticeTip = intent.getIntExtra("reply_notice_num", 0);
        int msgTip = intent.getIntExtra("msg_total_num", 0);
        int noticeAtTip = intent.getIntExtra("relational_notice_num", 0);
        this.notificationIcon = intent.getIntExtra(
                "receiver_app_icon", 0);
        // A missing or non-positive icon falls back to the forum's own drawable, looked up with
        // the receiver's context.
        if (this.notificationIcon <= 0) {
            this.notificationIcon = ResourceUtil.getInstance(receiverContext)
                    .getDrawableId("mc_forum_notification_ico");
        }
        // The stored setting, the local flag and a positive count must all hold; the reply list
        // opens with no extras.
        if (notificationSettings.isReplyNotifyEnabled() && this.replyEnabled
                && noticeTip > 0) {

            String title = context.getResources().getString(
                    ResourceUtil.getInstance(this.context).getStringId(
                            "mc_forum_heart_beat_reply_title"));
            replyIntent = new Intent(this.context,
                    PostsNoticeListActivity.class);
            PendingIntent replyPendingIntent = PendingIntent.getActivity(
                    this.context, 0, replyIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT);

            String content = DateUtil.formatString(ResourceUtil.getInstance(this.context)
                    .getStringId("mc_forum_heart_beat_reply_content"),
                    noticeTip + "", this.context);

            // 初始化通知配置
            replyNotification.flags = Notification.FLAG_AUTO_CANCEL;
            replyNotification.icon = notificationIcon;
            replyNotification.tickerText = content;
            replyNotification.when = System.currentTimeMillis();
            replyNotification.setLatestEventInfo(this.context,
                    title, content, replyPendingIntent);

            // 发送通知
            this.notificationManager.notify(2, replyNotification);
        }
        // Follows the same pattern as replies, but under id 3 and opening the mention list.
        if (notificationSettings.isAtNotifyEnabled() && this.atEnabled
                && noticeAtTip > 0) {
            String title = context.getResources().getString(
                    ResourceUtil.getInstance(this.context).getStringId(
                            "mc_forum_heart_beat_at_title"));
            Intent atIntent = new Intent(this.context,
                    PostsAtNoticeListActivity.class);
            PendingIntent atPendingIntent = PendingIntent.getActivity(
                    this.context, 0, atIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT);
            String content = DateUtil.formatString(ResourceUtil.getInstance(this.context)
                    .getStringId("mc_forum_heart_beat_at_content"),
                    noticeAtTip + "", this.context);
            atNotification.flags = Notification.FLAG_AUTO_CANCEL;
            atNotification.icon = notificationIcon;
            atNotification.tickerText = content;
            atNotification.when = System.currentTimeMillis();
            atNotification.setLatestEventInfo(this.context,
                    title, content, atPendingIntent);
            notificationManager.notify(3, atNotification);
        }
        // Only a positive count reaches showMessageNotification here; a zero leaves any existing
        // message notification untouched.
        if (msgTip > 0) {
            showMessageNotification(msgTip);
        }

    }

}
