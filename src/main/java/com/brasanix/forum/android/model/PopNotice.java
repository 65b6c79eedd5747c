/*
 * Model of a server pop-up notice with its id, text, link, type and version code. Deciding whether
 * to show it happens outside this class.
 */
package com.brasanix.forum.android.model;

/**
 * 服务器公告; type 1: versionCode 为 0 或与本应用相同时显示, type 2: 有更新的版本时显示
 */
public class PopNotice extends BaseModel {

	private static final long serialVersionUID = 1L;

	private long noticeId;
	private String content;
	private String url;
	private int type;
	/**
	 * versionCode defaults to 0 when the server leaves it out.
	 */
	private int versionCode;

	public long getNoticeId() { return noticeId; }
	public void setNoticeId(long noticeId) { this.noticeId = noticeId; }
	public String getContent() { return content; }
	public void setContent(String content) { this.content = content; }
	public String getUrl() { return url; }
	public void setUrl(String url) { this.url = url; }
	public int getType() { return type; }
	public void setType(int type) { this.type = type; }
	public int getVersionCode() { return versionCode; }
	public void setVersionCode(int versionCode) { this.versionCode = versionCode; }
}
