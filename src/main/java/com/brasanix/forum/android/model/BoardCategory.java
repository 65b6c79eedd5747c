/*
 * Model of one group in the board list: its id, name and the boards it contains.
 */
package com.brasanix.forum.android.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 版块分组: 板块列表里的一组
 */
public class BoardCategory extends BaseModel {

	private static final long serialVersionUID = 1L;

	private long id;
	private String name;
	/**
	 * Starts as an empty list, so getBoardList returns non-null unless setBoardList was given
	 * null.
	 */
	private List<BoardItem> boardList = new ArrayList<BoardItem>();

	public long getId() { return id; }
	public void setId(long id) { this.id = id; }
	public String getName() { return name; }
	public void setName(String name) { this.name = name; }
	public List<BoardItem> getBoardList() { return boardList; }
	public void setBoardList(List<BoardItem> boardList) { this.boardList = boardList; }
}
