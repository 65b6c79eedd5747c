/*
 * Serializable bean for a sharing site, holding its id, name, account-bind flag and
 * publish-selection flag as plain fields.
 */
package com.brasanix.base.model;

import java.io.Serializable;

/**
 * 分享网站: 是否已绑定账号(bind), 是否选中发布(selected, 1为选中)
 */
public class SiteModel implements Serializable {

	private long id;
	private String name;
	/**
	 * The flags are ints, so callers compare them with numbers rather than booleans.
	 */
	private int bind;
	private int selected;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getBind() {
		return bind;
	}

	public void setBind(int bind) {
		this.bind = bind;
	}

	public int getSelected() {
		return selected;
	}

	public void setSelected(int selected) {
		this.selected = selected;
	}
}
