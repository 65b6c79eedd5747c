/*
 * Serializable bean for a recommended app, holding its id, name, icon address, target address and
 * description.
 */
package com.brasanix.forum.android.model;

/**
 * 推荐应用
 */
public class AppData extends BaseModel {

	/**
	 * The fixed serialVersionUID keeps stored or passed instances readable after the class is
	 * recompiled.
	 */
	private static final long serialVersionUID = 1L;

	private long appId;
	private String name;
	private String iconUrl;
	private String url;
	private String description;

	public long getAppId() { return appId; }
	public void setAppId(long appId) { this.appId = appId; }
	public String getName() { return name; }
	public void setName(String name) { this.name = name; }
	public String getIconUrl() { return iconUrl; }
	public void setIconUrl(String iconUrl) { this.iconUrl = iconUrl; }
	public String getUrl() { return url; }
	public void setUrl(String url) { this.url = url; }
	public String getDescription() { return description; }
	public void setDescription(String description) { this.description = description; }
}
