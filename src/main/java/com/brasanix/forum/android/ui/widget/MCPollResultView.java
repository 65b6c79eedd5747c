/*
 * Inflates a poll result row showing a vote count, a 0 to 100 progress bar and a result text taken
 * from a QuoteModel. A null model leaves the inflated defaults in place.
 */
package com.brasanix.forum.android.ui.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.brasanix.forum.android.model.QuoteModel;
import com.brasanix.forum.android.util.ResourceUtil;

public class MCPollResultView {
	private View view;
	private QuoteModel pollResult;
	private Context context;
	private ResourceUtil resources;
	private TextView voteNumLabel;
	private ProgressBar progressBar;
	/**
	 * The bar maximum, so a ratio of 1 fills the bar.
	 */
	private final int maxProgress = 100;
	private TextView voteResultText;
	public MCPollResultView(Context context, QuoteModel pollResult) {
		this.pollResult = pollResult;
		this.context = context;
		resources = ResourceUtil.getInstance(this.context);
		view = LayoutInflater.from(this.context).inflate(resources.getLayoutId("mc_forum_widget_poll_result_view"), null);
		voteNumLabel = (TextView) view.findViewById(resources.getViewId("mc_forum_vote_num_lable_text"));
		progressBar = (ProgressBar) view.findViewById(resources.getViewId("mc_forum_vote_rs_progress"));
		progressBar.setMax(maxProgress);
		voteResultText = (TextView) view.findViewById(resources.getViewId("mc_forum_vote_rs_text"));
		if (pollResult != null) {
			voteNumLabel.setText("" + pollResult.getVoteCount());
			// The ratio is scaled to the bar maximum and truncated: 0.456 becomes 45.6, then 45.
			progressBar.setProgress((int)(pollResult.getRatio()*maxProgress));
			voteResultText.setText(pollResult.getResultText());
		}
	}

	public View getView() {
		return view;
	}

	public void setView(View view) {
		this.view = view;
	}
	
	
}
