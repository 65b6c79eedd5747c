/*
 * Topic publish screen with a poll box. initViews finds the poll views, relabels the screen and
 * starts with two empty option boxes; the add button appends more up to MAX_POLL_ITEMS.
 * getPollItems collects the trimmed non-empty options. validateInput rejects exactly one filled
 * option, so a topic goes out with no poll or with at least two options.
 */
package com.brasanix.forum.android.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 发帖, 可带投票: 投票框里的选项, 填了就至少要两个
 */
public class PublishPollTopicActivity extends PublishTopicActivity {

	/**
	 * Upper bound on option boxes, checked against the child count of pollItemBox.
	 */
	public static final int MAX_POLL_ITEMS = 10;

	protected View pollBox;
	protected TextView markText;
	protected LinearLayout pollItemBox;
	protected Button addPollItemButton;

	@Override
	protected void initViews() {
		pollBox = findViewById(ResourceHelper.getViewId("mc_forum_poll_box"));
		markText = (TextView) findViewById(ResourceHelper.getViewId("mc_forum_mark_text"));
		pollItemBox = (LinearLayout) findViewById(ResourceHelper.getViewId("mc_forum_poll_item_box"));
		addPollItemButton = (Button) findViewById(ResourceHelper.getViewId("mc_forum_poll_add_btn"));
		pollBox.setVisibility(View.VISIBLE);
		labelText.setText(ResourceHelper.getStringId("mc_forum_publish_poll"));
		// Starting with two boxes matches the two-option minimum.
		addPollItem();
		addPollItem();
	}

	@Override
	protected void initListeners() {
		addPollItemButton.setOnClickListener(new PollAddItemClickListener(this));
	}

	/** Adds an empty option box while there are fewer than MAX_POLL_ITEMS. */
	final void addPollItem() {
		if (pollItemBox.getChildCount() < MAX_POLL_ITEMS) {
			pollItemBox.addView(getLayoutInflater().inflate(
					ResourceHelper.getLayoutId("mc_forum_poll_item_edit"), pollItemBox, false));
		}
	}

	/** The filled-in options, in order. */
	public final List<String> getPollItems() {
		List<String> items = new ArrayList<String>();
		// The null check makes this return an empty list if the views are not found yet.
		for (int i = 0; pollItemBox != null && i < pollItemBox.getChildCount(); i++) {
			// Each child is read as the EditText inflated from mc_forum_poll_item_edit, and
			// whitespace-only boxes count as empty.
			String text = ((EditText) pollItemBox.getChildAt(i)).getText().toString().trim();
			if (text.length() > 0) {
				items.add(text);
			}
		}
		return items;
	}

	@Override
	protected boolean validateInput() {
		if (!super.validateInput()) {
			return false;
		}
		// Zero options means a plain topic and passes. For example, "A" plus a blank box gives
		// size 1 and is rejected.
		if (getPollItems().size() == 1) {
			showToast("mc_forum_poll_items_error");
			publishButton.setEnabled(true);
			return false;
		}
		return true;
	}

	@Override
	protected List getDataList() {
		return null;
	}
}
