/*
 * Base for activities showing a pull-to-refresh list. initListView finds the pull-down view and
 * the list once, registers this activity as the update handler and restores the last refresh time,
 * stored per class name. triggerUpdate starts a refresh and locks pulling; finishUpdate stamps,
 * saves and shows the new time and unlocks it.
 */
package com.brasanix.forum.android.ui.activity;

import android.widget.ListView;

import com.brasanix.forum.android.config.AppConfig;
import com.brasanix.forum.android.ui.widget.MCPullDownView;
import com.brasanix.forum.android.ui.widget.MCPullDownView.UpdateHandle;

public abstract class BasePullDownListActivity extends BaseActivity 
	implements UpdateHandle {
	
	protected MCPullDownView pullDownView;

	protected ListView listView;

	protected Long updateTime;

	protected void initListView() {
		// Runs only while either view is missing, so repeated calls do nothing.
		if(pullDownView == null || listView == null ){
			pullDownView = (MCPullDownView) findViewById(
					ResourceHelper.getViewId("mc_forum_pd_list"));
			pullDownView.setUpdateHandle(this);
			listView = (ListView) findViewById(
					ResourceHelper.getViewId("mc_forum_lv"));
			// The stored time is keyed by the concrete class name. A value of 0 leaves the update
			// date unset.
			updateTime = AppConfig
					.getInstance(this).getRefreshTime(getClass().getName());
			if(updateTime != 0){
				pullDownView.setUpdateDate(updateTime);
			}
			listView.setOnTouchListener(new ListTouchListener(this));
		}
	}

	/**
	 * Pairs with triggerUpdate: pulling stays disabled until this runs.
	 */
	protected final void finishUpdate() {
		updateTime = System.currentTimeMillis();
		AppConfig
				.getInstance(this).saveUpdateTime(getClass().getName(), updateTime);
		if (pullDownView != null) {
			pullDownView.endUpdate(updateTime);
			pullDownView.setEnable(true);
		}
	}

	public final void triggerUpdate() {
		if (pullDownView != null && listView != null) {
			pullDownView.update();
			pullDownView.setEnable(false);
		}
		
	}
	
}
