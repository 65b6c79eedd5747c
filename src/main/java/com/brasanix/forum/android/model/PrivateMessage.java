package com.brasanix.forum.android.model;

/**
 * 私信; 也用来带未读数(私信、回复、@)
 */
public class PrivateMessage extends BaseModel {

	private static final long serialVersionUID = 1L;

	private long messageId;
	private long fromUserId;
	private String fromNickname;
	private String fromIcon;
	private long toUserId;
	private String content;
	private long createDate;
	private boolean read;
	private int privateMsgCount;
	private int replyMsgCount;
	private int atReplyMsgCount;

	public long getMessageId() { return messageId; }
	public void setMessageId(long messageId) { this.messageId = messageId; }
	public long getFromUserId() { return fromUserId; }
	public void setFromUserId(long fromUserId) { this.fromUserId = fromUserId; }
	public String getFromNickname() { return fromNickname; }
	public void setFromNickname(String fromNickname) { this.fromNickname = fromNickname; }
	public String getFromIcon() { return fromIcon; }
	public void setFromIcon(String fromIcon) { this.fromIcon = fromIcon; }
	public long getToUserId() { return toUserId; }
	public void setToUserId(long toUserId) { this.toUserId = toUserId; }
	public String getContent() { return content; }
	public void setContent(String content) { this.content = content; }
	public long getCreateDate() { return createDate; }
	public void setCreateDate(long createDate) { this.createDate = createDate; }
	public boolean isRead() { return read; }
	public void setRead(boolean read) { this.read = read; }
	public int getPrivateMsgCount() { return privateMsgCount; }
	public void setPrivateMsgCount(int privateMsgCount) { this.privateMsgCount = privateMsgCount; }
	public int getReplyMsgCount() { return replyMsgCount; }
	public void setReplyMsgCount(int replyMsgCount) { this.replyMsgCount = replyMsgCount; }
	public int getAtReplyMsgCount() { return atReplyMsgCount; }
	public void setAtReplyMsgCount(int atReplyMsgCount) { this.atReplyMsgCount = atReplyMsgCount; }
}
