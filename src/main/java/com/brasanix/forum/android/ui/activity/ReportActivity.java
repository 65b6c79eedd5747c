/*
 * Builds the report screen for a post or a user: the intent supplies a report type and an object
 * id, initViews picks post or user wording from the type, and initListeners attaches a separate
 * listener object to each control, each one holding this activity. The reason picker is a scroll
 * box plus a transparent overlay. setReasonBoxVisible shows or hides the two together and swaps
 * the reason button icon, and the reasonVisible flag keeps that state. A ReportPresenterImpl built
 * in initData is kept in presenter, and the submit button gets its own listener.
 */
package com.brasanix.forum.android.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.brasanix.forum.android.callback.ActivityCallback;
import com.brasanix.forum.android.service.ReportPresenter;
import com.brasanix.forum.android.service.impl.ReportPresenterImpl;
import com.brasanix.forum.android.util.ResourceUtil;

import java.util.List;

public class ReportActivity  extends BaseActivity implements ActivityCallback {

	// 举报原因
	private TextView adultContentText;// 成人内容
	private TextView politicalContentText;// 政治敏感内容
	private TextView vulgarSpeechText;// 粗话脏话
	private TextView otherReasonText;// 其他原因
	EditText reasonEdit;// 举报原因编辑
	EditText detailEdit;// 详细说明
	ImageButton reasonButton;
	ScrollView detailBox;// 原因布局
	RelativeLayout transparentBox;
	private Button submitButton;
	private TextView reportText;
	String reportNote;
	int reportType;
	long objectId;
	private Button backButton;
	ReportPresenter presenter;
	String reportTarget;

	/**
	 * Tracks whether the reason picker is open, so setReasonBoxVisible can ignore calls that would
	 * not change anything.
	 */
	boolean reasonVisible = false;
	/**
	 * Empty until initViews replaces it with the post or user confirmation text chosen from
	 * reportType.
	 */
	String confirmMessage = "";

	// 显示或隐藏举报原因选择框
	static void setReasonBoxVisible(ReportActivity activity, boolean visible) {
		if (activity.reasonVisible != visible) {
			activity.reasonVisible = visible;
			if (visible) {
				activity.detailBox.setVisibility(View.VISIBLE);
				activity.transparentBox.setVisibility(View.VISIBLE);
				activity.reasonButton.setBackgroundResource(activity.ResourceHelper
						.getDrawableId("mc_forum_input_icon1_h"));
			} else {
				activity.detailBox.setVisibility(View.GONE);
				activity.transparentBox.setVisibility(View.GONE);
				activity.reasonButton.setBackgroundResource(activity.ResourceHelper
						.getDrawableId("mc_forum_input_icon1_n"));
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected final void initData() {
		presenter = new ReportPresenterImpl(this);
		Intent intent = getIntent();
		// Missing extras fall back to 0 for both the type and the object id.
		reportType = intent.getIntExtra("reportType", 0);
		objectId = intent.getLongExtra("oid", 0);

	}

	@Override
	protected final void initViews() {
		setContentView(ResourceUtil.getInstance(this)
				.getLayoutId("mc_forum_report_activity"));
		reportText = (TextView) findViewById(ResourceHelper
				.getViewId("mc_forum_report_text"));
		backButton = (Button) findViewById(ResourceHelper
				.getViewId("mc_forum_back_btn"));

		detailBox = (ScrollView) findViewById(ResourceHelper
				.getViewId("mc_forum_report_detail_box"));
		adultContentText = (TextView) findViewById(ResourceHelper
				.getViewId("mc_forum_report_adult_content"));
		politicalContentText = (TextView) findViewById(ResourceHelper
				.getViewId("mc_forum_polity_sensi_content"));
		vulgarSpeechText = (TextView) findViewById(ResourceHelper
				.getViewId("mc_forum_vulgar_speech"));
		otherReasonText = (TextView) findViewById(ResourceHelper
				.getViewId("mc_forum_other_reason"));

		reasonEdit = (EditText) findViewById(ResourceHelper
				.getViewId("mc_forum_report_reason_edit"));
		detailEdit = (EditText) findViewById(ResourceHelper
				.getViewId("mc_forum_report_detail_description_edit"));
		reasonButton = (ImageButton) findViewById(ResourceHelper
				.getViewId("mc_forum_report_reason_imgBtn"));

		transparentBox = (RelativeLayout) findViewById(ResourceHelper
				.getViewId("mc_forum_transparent_box"));

		submitButton = (Button) findViewById(ResourceHelper
				.getViewId("mc_forum_report_submit_btn"));

		// Only type 3 selects the user wording; every other value, including the default 0, is
		// treated as a post report.
		if (reportType != 3) {
			reportText.setText(getString(ResourceHelper
					.getStringId("mc_forum_report_post_str")));
			confirmMessage = getString(ResourceHelper
					.getStringId("mc_forum_sure_report_posts_str"));
		} else {
			reportText.setText(getString(ResourceHelper
					.getStringId("mc_forum_report_user_str")));
			confirmMessage = getString(ResourceHelper
					.getStringId("mc_forum_sure_report_user_str"));
		}
	}

	@Override
	protected final void initListeners() {
		// Each listener receives the activity itself, and every view used here must already be
		// assigned by initViews, or the setter call would run on a null field.
		backButton.setOnClickListener(new ReportBackClickListener(this));

		reasonButton.setOnClickListener(new ReportReasonClickListener(this));

		adultContentText.setOnClickListener(new AdultContentClickListener(this));

		politicalContentText.setOnClickListener(new PoliticalContentClickListener(this));

		vulgarSpeechText.setOnClickListener(new VulgarSpeechClickListener(this));

		otherReasonText.setOnClickListener(new OtherReasonClickListener(this));

		transparentBox.setOnTouchListener(new TransparentBoxTouchListener(this));

		submitButton.setOnClickListener(new ReportSubmitClickListener(this));
	}

	@Override
	protected final List getDataList() {
		return null;
	}
}
