package com.brasanix.forum.android.model;

/**
 * 投票的一个选项; ratio 在 0 到 1 之间
 */
public class QuoteModel extends BaseModel {

	private static final long serialVersionUID = 1L;

	private long id;
	private String name;
	private int voteCount;
	private double ratio;

	public long getId() { return id; }
	public void setId(long id) { this.id = id; }
	public String getName() { return name; }
	public void setName(String name) { this.name = name; }
	public int getVoteCount() { return voteCount; }
	public void setVoteCount(int voteCount) { this.voteCount = voteCount; }
	public double getRatio() { return ratio; }
	public void setRatio(double ratio) { this.ratio = ratio; }

	/** 选项和它的得票比例, 例如 "拼图 45%" */
	public String getResultText() {
		return name + " " + Math.round(ratio * 100) + "%";
	}
}
