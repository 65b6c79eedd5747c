/*
 * Common base of the forum models, carrying an error code and a page number. A null errorCode is
 * read as success, as ForumStateManager.update does.
 */
package com.brasanix.forum.android.model;

import java.io.Serializable;

/**
 * 所有模型的基类: 服务出错时, 返回列表的第一项(或返回的对象)带错误码
 */
public class BaseModel implements Serializable {

	private static final long serialVersionUID = 1L;

	private String errorCode;

	/**
	 * page defaults to 0 until a service sets it.
	 */
	private int page;

	public String getErrorCode() {
		return errorCode;
	}

	public void setErrorCode(String errorCode) {
		this.errorCode = errorCode;
	}

	public int getPage() {
		return page;
	}

	public void setPage(int page) {
		this.page = page;
	}
}
