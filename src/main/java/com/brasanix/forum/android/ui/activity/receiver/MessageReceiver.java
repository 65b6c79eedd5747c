/*
 * Appends newly arrived private messages to an open message list when a broadcast carries a
 * positive message count. The owner supplies the list and an optional HeartBeatReceiver in the
 * constructor, and must set the adapter and the last message id through the setters before such a
 * broadcast arrives; a refresh target is optional. New messages are fetched from the message store
 * by id, appended to the adapter's list, counted in MessageTabFragment's static counter and passed
 * back to the store. The message notification is then refreshed.
 */
package com.brasanix.forum.android.ui.activity.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import com.brasanix.forum.android.service.FriendService;
import com.brasanix.forum.android.service.impl.MessageStore;
import com.brasanix.forum.android.ui.activity.adapter.MessageAdapter;
import com.brasanix.forum.android.ui.activity.fragment.MessageTabFragment;
import com.brasanix.forum.android.ui.activity.fragment.RefreshableFragment;

import java.util.List;

public class MessageReceiver extends BroadcastReceiver {
    private HeartBeatReceiver heartBeatReceiver;
    private ListView messageList;
    private FriendService messageRepository;
    /**
     * Only setLastMessageId changes this; onReceive reads it but never advances it.
     */
    private long lastMessageId;
    private List pendingMessages;
    private MessageAdapter messageAdapter;
    private RefreshableFragment refreshTarget = null;

    public MessageReceiver(Context context, ListView messageList,
                           HeartBeatReceiver heartBeatReceiver) {
        this.messageList = messageList;
        this.messageRepository = new MessageStore(context);
        this.heartBeatReceiver = heartBeatReceiver;
    }

    public final void setLastMessageId(long lastMessageId) {
        this.lastMessageId = lastMessageId;
    }


    public final void setMessageAdapter(MessageAdapter messageAdapter) {
        this.messageAdapter = messageAdapter;
    }

    public final void setRefreshTarget(RefreshableFragment refreshTarget) {
        this.refreshTarget = refreshTarget;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle extras = intent.getExtras();
        if (extras == null)
            return;
        // The count only gates the lookup; the messages themselves come from the store.
        int num = intent.getIntExtra("msg_total_num", 0);
        if (num <= 0)
            return;
        this.pendingMessages = this.messageRepository
                .getNewMessages(this.lastMessageId);
        if (this.pendingMessages != null) {
            if (!this.pendingMessages.isEmpty()) {
                // The static counter grows by the batch size; for example, 3 new messages add 3.
                MessageTabFragment.newMessageCount += this.pendingMessages.size();
                List messages = this.messageAdapter.getMessages();
                // The adapter's own list is appended to and set back, then the view scrolls to the
                // last item; for example, 10 shown plus 3 new gives 13 items and selection 12.
                messages.addAll(this.pendingMessages);
                this.messageAdapter.setMessages(messages);
                this.messageAdapter.notifyDataSetInvalidated();
                this.messageAdapter.notifyDataSetChanged();
                this.messageList.setSelection(messages.size() - 1);
                this.messageRepository.updateMessages(this.pendingMessages);
                if (refreshTarget != null) {
                    refreshTarget.refresh();
                }
                if (this.heartBeatReceiver != null) {
                    // Passing zero makes the heartbeat receiver count the store's unread messages
                    // itself.
                    this.heartBeatReceiver.showMessageNotification(0);
                }
            }
        }
    }
}
