package com.brasanix.forum.android.service;

/**
 * 黑名单
 */
public interface BlackListService {

	String addBlack(long userId);

	String cancelBlack(long userId);
}
