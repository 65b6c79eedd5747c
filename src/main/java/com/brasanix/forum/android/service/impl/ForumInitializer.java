/*
 * Logs "forum started" once per process, on the first construction; the static flag, checked and
 * set under the class lock, makes every later construction do nothing.
 */
package com.brasanix.forum.android.service.impl;

import com.brasanix.ad.android.util.MCLogUtil;

/**
 * 论坛的一次性初始化: 第一次创建时记一笔日志(以后各次什么也不做)
 */
public class ForumInitializer {

	private static boolean initialized = false;

	public ForumInitializer() {
		synchronized (ForumInitializer.class) {
			if (!initialized) {
				initialized = true;
				MCLogUtil.i("ForumInitializer", "forum started");
			}
		}
	}
}
