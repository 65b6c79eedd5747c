package com.brasanix.forum.android.service.impl;

import com.brasanix.forum.android.service.AppService;
import com.brasanix.forum.android.service.impl.helper.ForumJsonHelper;
import com.brasanix.forum.android.service.impl.helper.ForumRequester;

import java.util.HashMap;
import java.util.List;

/**
 * 推荐应用(不需要登录, 也不带论坛key)
 */
public class AppServiceImpl implements AppService {

	public List getApps() {
		return ForumJsonHelper.parseAppList(ForumRequester.request(null, "app/list.do",
				new HashMap()));
	}
}
