package com.brasanix.forum.android.service.impl;

import android.content.Context;

import com.brasanix.forum.android.service.BlackListService;
import com.brasanix.forum.android.service.impl.helper.ForumRequester;

/**
 * 加入/移出黑名单
 */
public class BlackListServiceImpl implements BlackListService {

	private Context context;

	public BlackListServiceImpl(Context context) {
		this.context = context.getApplicationContext();
	}

	public String addBlack(long userId) {
		return ForumRequester.getErrorCode(ForumRequester.request(context, "black/add.do",
				ForumRequester.params("userId", userId)));
	}

	public String cancelBlack(long userId) {
		return ForumRequester.getErrorCode(ForumRequester.request(context, "black/cancel.do",
				ForumRequester.params("userId", userId)));
	}
}
