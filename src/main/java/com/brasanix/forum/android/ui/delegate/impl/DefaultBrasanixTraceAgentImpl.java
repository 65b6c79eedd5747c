/*
 * Implements MCMobclickAgent with every callback left empty, so pause, resume, error and event
 * calls, with or without a label, are accepted and ignored.
 */
package com.brasanix.forum.android.ui.delegate.impl;

import android.content.Context;

import com.brasanix.forum.android.ui.delegate.MCMobclickAgent;

public class DefaultBrasanixTraceAgentImpl implements MCMobclickAgent {
	@Override
	public void onPause(Context context) {

	}

	@Override
	public void onError(Context context) {

	}

	@Override
	public void onEvent(Context context, String eventId, String label) {
		
	}

	@Override
	public void onResume(Context context) {
		
	}

	@Override
	public void onEvent(Context context, String eventId) {
		
	}

}
