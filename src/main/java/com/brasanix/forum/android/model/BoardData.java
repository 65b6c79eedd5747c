/*
 * Model of the whole board list: the category groups plus the online and total member counts.
 */
package com.brasanix.forum.android.model;

import java.util.List;

/**
 * 板块列表: 分组(BoardCategory), 在线人数和会员总数
 */
public class BoardData extends BaseModel {

	private static final long serialVersionUID = 1L;

	/**
	 * A raw List that is null until set, so callers must cast each element and check for null.
	 */
	private List categoryList;
	private int onlineNum;
	private int totalNum;

	public List getCategoryList() { return categoryList; }
	public void setCategoryList(List categoryList) { this.categoryList = categoryList; }
	public int getOnlineNum() { return onlineNum; }
	public void setOnlineNum(int onlineNum) { this.onlineNum = onlineNum; }
	public int getTotalNum() { return totalNum; }
	public void setTotalNum(int totalNum) { this.totalNum = totalNum; }
}
