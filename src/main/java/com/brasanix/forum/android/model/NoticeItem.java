/*
 * Model of one reply or @ notice. It names the board, topic, author and time, and carries the
 * message as a list of content segments.
 */
package com.brasanix.forum.android.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 回复我的 / @我的 提醒: 谁在哪个主题里写了什么
 */
public class NoticeItem extends BaseModel {

	private static final long serialVersionUID = 1L;

	/**
	 * noticeId identifies the notice itself, while topicId and boardId point to where it was
	 * written.
	 */
	private long noticeId;
	private long boardId;
	private String boardName;
	private long topicId;
	private String topicTitle;
	private long userId;
	private String nickname;
	private String icon;
	/**
	 * baseUrl is kept on the notice as well as on each PostImage segment. This class does not
	 * combine them.
	 */
	private String baseUrl;
	/**
	 * A raw long, and this class does not convert it.
	 */
	private long createDate;
	/**
	 * Starts empty, so a notice without content still gives a non-null list unless setContentList
	 * gets null.
	 */
	private List<PostImage> contentList = new ArrayList<PostImage>();

	public long getNoticeId() { return noticeId; }
	public void setNoticeId(long noticeId) { this.noticeId = noticeId; }
	public long getBoardId() { return boardId; }
	public void setBoardId(long boardId) { this.boardId = boardId; }
	public String getBoardName() { return boardName; }
	public void setBoardName(String boardName) { this.boardName = boardName; }
	public long getTopicId() { return topicId; }
	public void setTopicId(long topicId) { this.topicId = topicId; }
	public String getTopicTitle() { return topicTitle; }
	public void setTopicTitle(String topicTitle) { this.topicTitle = topicTitle; }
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
	public List<PostImage> getContentList() { return contentList; }
	public void setContentList(List<PostImage> contentList) { this.contentList = contentList; }
}
