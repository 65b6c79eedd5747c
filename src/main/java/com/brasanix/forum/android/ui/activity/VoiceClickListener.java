/*
 * The voice button of the publish screen only shows the mc_forum_voice_tip toast and does nothing
 * else.
 */
package com.brasanix.forum.android.ui.activity;

import android.view.View;

/**
 * 语音按钮: 提示还不能语音输入
 */
public class VoiceClickListener implements View.OnClickListener {

	private BasePublishTopicActivity activity;

	public VoiceClickListener(BasePublishTopicActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.showToast("mc_forum_voice_tip");
	}
}
