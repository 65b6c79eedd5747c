/*
 * Model of one content segment: text or an image path in content, a base address, and an optional
 * poll.
 */
package com.brasanix.forum.android.model;

/**
 * 内容的一段: type 0 文字(content), type 1 图片(baseUrl + content, content 即 path)
 */
public class PostImage extends BaseModel {

	private static final long serialVersionUID = 1L;

	private int type;
	private String content;
	private String baseUrl;
	/**
	 * poll stays null for segments that carry no poll.
	 */
	private PollModel poll;

	public int getType() { return type; }
	public void setType(int type) { this.type = type; }
	public String getContent() { return content; }
	public void setContent(String content) { this.content = content; }
	public String getBaseUrl() { return baseUrl; }
	public void setBaseUrl(String baseUrl) { this.baseUrl = baseUrl; }
	/**
	 * Alias of getContent, so an image segment's path and its content are one value.
	 */
	public String getPath() { return content; }
	public PollModel getPoll() { return poll; }
	public void setPoll(PollModel poll) { this.poll = poll; }
}
