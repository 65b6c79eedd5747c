/*
 * Model of a single board: id, name, total topic count and today's count.
 */
package com.brasanix.forum.android.model;

/**
 * 版块
 */
public class BoardItem extends BaseModel {

	private static final long serialVersionUID = 1L;

	private long id;
	private String name;
	/**
	 * Both counters default to 0 until set from the server data.
	 */
	private int topicNum;
	private int todayNum;

	public long getId() { return id; }
	public void setId(long id) { this.id = id; }
	public String getName() { return name; }
	public void setName(String name) { this.name = name; }
	public int getTopicNum() { return topicNum; }
	public void setTopicNum(int topicNum) { this.topicNum = topicNum; }
	public int getTodayNum() { return todayNum; }
	public void setTodayNum(int todayNum) { this.todayNum = todayNum; }
}
