/*
 * Model of a poll: its items as QuoteModel entries and whether the current user has voted.
 */
package com.brasanix.forum.android.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 投票: 选项和本人是否已投
 */
public class PollModel extends BaseModel {

	private static final long serialVersionUID = 1L;

	private List<QuoteModel> pollItems = new ArrayList<QuoteModel>();
	/**
	 * voted is false until set.
	 */
	private boolean voted;

	public List<QuoteModel> getPollItems() { return pollItems; }
	public void setPollItems(List<QuoteModel> pollItems) { this.pollItems = pollItems; }
	public boolean isVoted() { return voted; }
	public void setVoted(boolean voted) { this.voted = voted; }
}
