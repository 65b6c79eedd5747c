package com.brasanix.forum.android.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 主题(帖子); totalNum 是所在列表的总条数, 供分页
 */
public class Topic extends BaseModel {

	private static final long serialVersionUID = 1L;

	private long topicId;
	private long boardId;
	private String boardName;
	private long userId;
	private String nickname;
	private String title;
	private String icon;
	private String baseUrl;
	private String picPath;
	private String tag;
	private String adTag;
	private long createDate;
	private long lastReplyDate;
	private int replyNum;
	private int hitNum;
	private int essence;
	private int hot;
	private int top;
	private int poll;
	private int totalNum;
	private List<PostImage> contentList = new ArrayList<PostImage>();

	public long getTopicId() { return topicId; }
	public void setTopicId(long topicId) { this.topicId = topicId; }
	public long getBoardId() { return boardId; }
	public void setBoardId(long boardId) { this.boardId = boardId; }
	public String getBoardName() { return boardName; }
	public void setBoardName(String boardName) { this.boardName = boardName; }
	public long getUserId() { return userId; }
	public void setUserId(long userId) { this.userId = userId; }
	public String getNickname() { return nickname; }
	public void setNickname(String nickname) { this.nickname = nickname; }
	public String getUserNickName() { return nickname; }
	public String getTitle() { return title; }
	public void setTitle(String title) { this.title = title; }
	public String getIcon() { return icon; }
	public void setIcon(String icon) { this.icon = icon; }
	public String getBaseUrl() { return baseUrl; }
	public void setBaseUrl(String baseUrl) { this.baseUrl = baseUrl; }
	public String getPicPath() { return picPath; }
	public void setPicPath(String picPath) { this.picPath = picPath; }
	public String getTag() { return tag; }
	public void setTag(String tag) { this.tag = tag; }
	public String getAdTag() { return adTag; }
	public void setAdTag(String adTag) { this.adTag = adTag; }
	public long getCreateDate() { return createDate; }
	public void setCreateDate(long createDate) { this.createDate = createDate; }
	public long getLastReplyDate() { return lastReplyDate; }
	public void setLastReplyDate(long lastReplyDate) { this.lastReplyDate = lastReplyDate; }
	public int getReplyNum() { return replyNum; }
	public void setReplyNum(int replyNum) { this.replyNum = replyNum; }
	public int getHitNum() { return hitNum; }
	public void setHitNum(int hitNum) { this.hitNum = hitNum; }
	public int getEssence() { return essence; }
	public void setEssence(int essence) { this.essence = essence; }
	public int getHot() { return hot; }
	public void setHot(int hot) { this.hot = hot; }
	public int getTop() { return top; }
	public void setTop(int top) { this.top = top; }
	public int getPoll() { return poll; }
	public void setPoll(int poll) { this.poll = poll; }
	public int getTotalNum() { return totalNum; }
	public void setTotalNum(int totalNum) { this.totalNum = totalNum; }
	public List<PostImage> getContentList() { return contentList; }
	public void setContentList(List<PostImage> contentList) { this.contentList = contentList; }
}
