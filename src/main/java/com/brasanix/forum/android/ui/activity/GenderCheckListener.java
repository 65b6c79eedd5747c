/*
 * Shows a check mark on whichever gender radio button is selected. showGender swaps the two button
 * drawables, and the change listener calls it with the new choice.
 */
package com.brasanix.forum.android.ui.activity;

import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.brasanix.forum.android.util.ResourceUtil;

/**
 * 选性别: 选中的显示勾
 */
public class GenderCheckListener implements RadioGroup.OnCheckedChangeListener {

	private RegSuccActivity activity;

	public GenderCheckListener(RegSuccActivity activity) {
		this.activity = activity;
	}

	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Any checked id other than the male button's id counts as female, including -1 when the
		// selection is cleared.
		showGender(activity.ResourceHelper, activity.maleRadio, activity.femaleRadio,
				checkedId == activity.maleRadio.getId());
	}

	/** The checked gender gets select2_box2_n, the other select2_box1_n. */
	static void showGender(ResourceUtil resource, RadioButton male, RadioButton female,
			boolean isMale) {
		// Each button gets the opposite drawable of the other. For isMale == true, male gets
		// select2_box2_n and female gets select2_box1_n.
		male.setButtonDrawable(resource.getDrawableId(isMale ? "mc_forum_select2_box2_n"
				: "mc_forum_select2_box1_n"));
		female.setButtonDrawable(resource.getDrawableId(isMale ? "mc_forum_select2_box1_n"
				: "mc_forum_select2_box2_n"));
	}
}
