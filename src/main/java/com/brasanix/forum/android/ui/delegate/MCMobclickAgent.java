/*
 * Statistics agent interface that ActivityStatHelper forwards to: pause, resume, error and events
 * with an optional label.
 */
package com.brasanix.forum.android.ui.delegate;

import android.content.Context;

/**
 * 统计代理
 */
public interface MCMobclickAgent {
	void onPause(Context context);

	void onResume(Context context);

	void onError(Context context);

	void onEvent(Context context, String eventId);

	void onEvent(Context context, String eventId, String label);
}
