package com.brasanix.forum.android.model;

/**
 * 帖子详情的一行: type 1 主题(topic), type 0 回复(reply); totalNum 是回复总数, 供分页
 */
public class PostItem extends BaseModel {

	private static final long serialVersionUID = 1L;

	private int type;
	private Topic topic;
	private PostInfo reply;
	private int totalNum;

	public int getType() { return type; }
	public void setType(int type) { this.type = type; }
	public Topic getTopic() { return topic; }
	public void setTopic(Topic topic) { this.topic = topic; }
	public PostInfo getReply() { return reply; }
	public void setReply(PostInfo reply) { this.reply = reply; }
	public int getTotalNum() { return totalNum; }
	public void setTotalNum(int totalNum) { this.totalNum = totalNum; }
}
