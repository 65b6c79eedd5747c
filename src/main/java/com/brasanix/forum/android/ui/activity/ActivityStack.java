/*
 * Process-wide singleton list of open forum screens in the order they were opened. BaseActivity
 * adds each screen in onCreate and removes it in onDestroy. trimMemory closes the oldest screens
 * beyond MAX_SIZE, exitApp closes them all, and releaseActivity detaches background drawables
 * across a screen's view tree.
 */
package com.brasanix.forum.android.ui.activity;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 打开着的论坛界面; 退出论坛时全部关闭
 */
public class ActivityStack {

	/** Past this many open screens the oldest ones are closed. */
	public static final int MAX_SIZE = 10;

	private static ActivityStack instance;

	private final List<Activity> activities = new ArrayList<Activity>();

	/**
	 * Lazy creation under the class lock yields a single instance; the list itself has no lock.
	 */
	public static synchronized ActivityStack getInstance() {
		if (instance == null) {
			instance = new ActivityStack();
		}
		return instance;
	}

	public void addActivity(Activity activity) {
		activities.add(activity);
	}

	public void removeActivity(Activity activity) {
		activities.remove(activity);
	}

	public void trimMemory() {
		// Example: with 12 open, the two oldest are removed and finished. When they are destroyed
		// later, removeActivity finds nothing to remove.
		while (activities.size() > MAX_SIZE) {
			activities.remove(0).finish();
		}
	}

	/** Drops the background drawables of a closed screen's views. */
	public void releaseActivity(Activity activity) {
		// There may be no window, and peekDecorView returns null instead of creating the decor
		// view when it does not exist yet.
		View root = activity.getWindow() == null ? null : activity.getWindow().peekDecorView();
		if (root != null) {
			unbind(root);
		}
	}

	private static void unbind(View view) {
		if (view.getBackground() != null) {
			// Clearing the callback drops the drawable's link back to its view; the recursion does
			// this for every child view.
			view.getBackground().setCallback(null);
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				unbind(group.getChildAt(i));
			}
		}
	}

	public void exitApp() {
		// Works on a copy and clears first, so removals made as screens are destroyed cannot
		// disturb the loop.
		List<Activity> open = new ArrayList<Activity>(activities);
		activities.clear();
		for (int i = 0; i < open.size(); i++) {
			open.get(i).finish();
		}
	}
}
