package com.brasanix.forum.android.os.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.brasanix.forum.android.model.PopNotice;
import com.brasanix.forum.android.service.impl.ForumDataServiceImpl;
import com.brasanix.forum.android.util.StringUtil;

/**
 * 取服务器公告; 没显示过的公告广播 <包名>.forum.service.pop.notice.notify
 * (returnPopNoticeModel), 由界面的 PopNoticeReceiver 弹出; 取完自己停下
 */
public class PopNoticeOSService extends Service {

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, final int startId) {
		new Thread("pop notice") {
			public void run() {
				PopNotice notice = new ForumDataServiceImpl(PopNoticeOSService.this).getPopNotice();
				long shown = getSharedPreferences("mc_forum_notice", Context.MODE_PRIVATE)
						.getLong("shownNoticeId", 0L);
				if (notice.getErrorCode() == null && !StringUtil.isEmpty(notice.getContent())
						&& notice.getNoticeId() != shown) {
					getSharedPreferences("mc_forum_notice", Context.MODE_PRIVATE).edit()
							.putLong("shownNoticeId", notice.getNoticeId()).commit();
					Intent broadcast = new Intent(getPackageName()
							+ ".forum.service.pop.notice.notify");
					broadcast.setPackage(getPackageName());
					broadcast.putExtra("returnPopNoticeModel", notice);
					sendBroadcast(broadcast);
				}
				stopSelf(startId);
			}
		}.start();
		return START_NOT_STICKY;
	}
}
