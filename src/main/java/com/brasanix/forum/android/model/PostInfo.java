/*
 * Model of one reply in a topic. It carries the author, the time, the floor number and the body as
 * content segments.
 */
package com.brasanix.forum.android.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 一条回复; floor 是楼层
 */
public class PostInfo extends BaseModel {

	private static final long serialVersionUID = 1L;

	/**
	 * replyId identifies the reply, and userId identifies its author.
	 */
	private long replyId;
	private long userId;
	private String nickname;
	private String icon;
	/**
	 * baseUrl sits on the reply as well as on each PostImage segment. Nothing here joins them.
	 */
	private String baseUrl;
	private long createDate;
	/**
	 * floor defaults to 0 until set.
	 */
	private int floor;
	/**
	 * Starts empty, so getContentList returns non-null unless setContentList was given null. The
	 * segments keep their list order.
	 */
	private List<PostImage> contentList = new ArrayList<PostImage>();

	public long getReplyId() { return replyId; }
	public void setReplyId(long replyId) { this.replyId = replyId; }
	public long getUserId() { return userId; }
	public void setUserId(long userId) { this.userId = userId; }
	public String getNickname() { return nickname; }
	public void setNickname(String nickname) { this.nickname = nickname; }
	public String getIcon() { return icon; }
	public void setIcon(String icon) { this.icon = icon; }
	public String getBaseUrl() { return baseUrl; }
	public void setBaseUrl(String baseUrl) { this.baseUrl = baseUrl; }
	public long getCreateDate() { return createDate; }
	public void setCreateDate(long createDate) { this.createDate = createDate; }
	public int getFloor() { return floor; }
	public void setFloor(int floor) { this.floor = floor; }
	public List<PostImage> getContentList() { return contentList; }
	public void setContentList(List<PostImage> contentList) { this.contentList = contentList; }
}
