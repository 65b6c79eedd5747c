package com.brasanix.forum.android.service;

import com.brasanix.forum.android.model.BoardData;

import java.util.List;

/**
 * 版块
 */
public interface BoardService {

	/** The board groups with the online and member counts. */
	BoardData getBoardList();

	/** All boards in one list (BoardItem), for choosing where to publish. */
	List getBoards();
}
