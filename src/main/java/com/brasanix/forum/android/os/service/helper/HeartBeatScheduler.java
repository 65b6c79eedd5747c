package com.brasanix.forum.android.os.service.helper;

import android.content.Context;
import android.content.Intent;

import com.brasanix.forum.android.config.AppConfig;
import com.brasanix.forum.android.model.PrivateMessage;
import com.brasanix.forum.android.service.impl.BoardSettingService;
import com.brasanix.forum.android.service.impl.ForumDataServiceImpl;
import com.brasanix.forum.android.service.impl.MessageStore;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 心跳: 登录期间每分钟向服务器取一次未读数(有新私信时先取回存下), 广播 <包名>.forum.service.heart.beat.notify
 * (reply_notice_num, msg_total_num, relational_notice_num, receiver_app_icon)
 */
public class HeartBeatScheduler {

	public static final long PERIOD = 60 * 1000L;

	private static Timer timer;

	public static synchronized void start(Context ctx) {
		final Context context = ctx.getApplicationContext();
		if (timer != null) {
			return;
		}
		timer = new Timer("forum heart beat", true);
		timer.schedule(new TimerTask() {
			public void run() {
				BoardSettingService session = new BoardSettingService(context);
				if (!session.isLogin()) {
					stop();
					return;
				}
				PrivateMessage counts = new ForumDataServiceImpl(context).getHeartBeat();
				if (counts.getErrorCode() != null) {
					return;
				}
				AppConfig.getInstance(context).saveMessageCounts(session.getUserId(), counts);
				if (counts.getPrivateMsgCount() > 0) {
					// the notification names the senders of the stored unread messages
					new MessageStore(context).getNewMessages(0);
				}
				Intent intent = new Intent(context.getPackageName()
						+ ".forum.service.heart.beat.notify");
				intent.setPackage(context.getPackageName());
				intent.putExtra("reply_notice_num", counts.getReplyMsgCount());
				intent.putExtra("msg_total_num", counts.getPrivateMsgCount());
				intent.putExtra("relational_notice_num", counts.getAtReplyMsgCount());
				intent.putExtra("receiver_app_icon", AppConfig.getInstance(context)
						.getNotificationIcon());
				context.sendBroadcast(intent);
			}
		}, 0, PERIOD);
	}

	public static synchronized void stop() {
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
	}
}
