/*
 * Flips the stored mention-notification setting and redraws the button's right-hand drawable to
 * match: box2 for on, box1 for off.
 */
package com.brasanix.forum.android.ui.activity;

import android.view.View;

/**
 * @我的提醒开关(开: box2, 关: box1)
 */
public class MentionNotificationClickListener implements View.OnClickListener {

	private SettingActivity activity;

	public MentionNotificationClickListener(SettingActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		// The new state is the inverse of what settingsService holds, so the stored setting
		// decides the next state, not the current icon.
		boolean on = !activity.settingsService.isMentionNotificationOn();
		activity.settingsService.setMentionNotificationOn(on);
		activity.mentionNotificationButton.setCompoundDrawablesWithIntrinsicBounds(0, 0,
				activity.ResourceHelper.getDrawableId(on ? "mc_forum_select1_box2_n" : "mc_forum_select1_box1_n"), 0);
	}
}
