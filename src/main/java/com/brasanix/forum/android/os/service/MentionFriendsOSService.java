package com.brasanix.forum.android.os.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.brasanix.forum.android.model.AccountInfo;
import com.brasanix.forum.android.service.impl.BoardSettingService;
import com.brasanix.forum.android.service.impl.ForumDataServiceImpl;
import com.brasanix.forum.android.service.impl.FriendDao;

import java.util.ArrayList;
import java.util.List;

/**
 * 取当前用户的好友列表存在本机, 发帖 @ 时从中选人; 取完自己停下
 */
public class MentionFriendsOSService extends Service {

	private static final int PAGE_SIZE = 100;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, final int startId) {
		final long userId = new BoardSettingService(this).getUserId();
		if (userId <= 0) {
			stopSelf(startId);
			return START_NOT_STICKY;
		}
		new Thread("mention friends") {
			public void run() {
				ForumDataServiceImpl service = new ForumDataServiceImpl(MentionFriendsOSService.this);
				List friends = new ArrayList();
				for (int page = 1;; page++) {
					List batch = service.getUserFriends(userId, page, PAGE_SIZE);
					if (batch.isEmpty() || ((AccountInfo) batch.get(0)).getErrorCode() != null) {
						// An empty page ends a full list (or no friends at all); an error page keeps the stored list.
						if (batch.isEmpty()) {
							new FriendDao(MentionFriendsOSService.this).saveFriends(userId, friends);
						}
						break;
					}
					friends.addAll(batch);
					if (batch.size() < PAGE_SIZE) {
						new FriendDao(MentionFriendsOSService.this).saveFriends(userId, friends);
						break;
					}
				}
				stopSelf(startId);
			}
		}.start();
		return START_NOT_STICKY;
	}
}
