/*
 * Callback that tells the topic screen a reply was posted.
 */
package com.brasanix.forum.android.ui.delegate;

/**
 * 回复成功后通知帖子界面
 */
public interface ReplyRetrunDelegate {
	void replyReturn();
}
