/*
 * Static front for screen and event statistics. Every record and log call is passed straight to
 * one shared MCMobclickAgent. The host can replace that agent with setAgent; until it does, the
 * default agent is used, which records nothing.
 */
package com.brasanix.forum.android.ui.activity.helper;

import android.content.Context;

import com.brasanix.forum.android.ui.delegate.MCMobclickAgent;
import com.brasanix.forum.android.ui.delegate.impl.DefaultBrasanixTraceAgentImpl;

/**
 * 界面统计, 交给宿主设的统计代理(默认什么也不记)
 */
public class ActivityStatHelper {

	private static ActivityStatHelper instance;

	/**
	 * The default agent is set when the class loads, so the calls work even if init is never
	 * called.
	 */
	private static MCMobclickAgent agent = new DefaultBrasanixTraceAgentImpl();

	public static ActivityStatHelper getInstance() {
		if (instance == null) {
			instance = new ActivityStatHelper();
		}
		return instance;
	}

	/**
	 * Passing null is accepted; only a later init puts the default agent back, and until then the
	 * record and log calls have no agent to call.
	 */
	public static void setAgent(MCMobclickAgent mobclickAgent) {
		agent = mobclickAgent;
	}

	/** Falls back to the agent that records nothing when none was set. */
	public static void init() {
		if (agent == null) {
			agent = new DefaultBrasanixTraceAgentImpl();
		}
	}

	public static void recordCreate(Context context) {
		agent.onError(context);
	}

	public static void recordPause(Context context) {
		agent.onPause(context);
	}

	public static void recordResume(Context context) {
		agent.onResume(context);
	}

	/**
	 * The event id and optional label go to the agent unchanged; this class does no filtering or
	 * counting.
	 */
	public static void logEvent(Context context, String eventId) {
		agent.onEvent(context, eventId);
	}

	public static void logEvent(Context context, String eventId, String label) {
		agent.onEvent(context, eventId, label);
	}
}
