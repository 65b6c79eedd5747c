package com.brasanix.forum.android.service.impl;

import android.content.Context;

import com.brasanix.forum.android.model.BoardCategory;
import com.brasanix.forum.android.model.BoardData;
import com.brasanix.forum.android.model.BoardItem;
import com.brasanix.forum.android.service.BoardService;
import com.brasanix.forum.android.service.impl.helper.ForumJsonHelper;
import com.brasanix.forum.android.service.impl.helper.ForumRequester;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 版块列表
 */
public class BoardServiceImpl implements BoardService {

	private Context context;

	public BoardServiceImpl(Context context) {
		this.context = context.getApplicationContext();
	}

	public BoardData getBoardList() {
		JSONObject reply = ForumRequester.request(context, "board/list.do", new HashMap());
		BoardData data = new BoardData();
		data.setErrorCode(ForumRequester.getErrorCode(reply));
		List categories = new ArrayList();
		JSONArray groups = reply.optJSONArray("list");
		for (int i = 0; groups != null && i < groups.length(); i++) {
			JSONObject group = groups.optJSONObject(i);
			BoardCategory category = new BoardCategory();
			category.setId(group.optLong("id"));
			category.setName(group.optString("name"));
			category.setBoardList(parseBoards(group.optJSONArray("boards")));
			categories.add(category);
		}
		data.setCategoryList(categories);
		data.setOnlineNum(reply.optInt("online"));
		data.setTotalNum(reply.optInt("total"));
		return data;
	}

	public List getBoards() {
		JSONObject reply = ForumRequester.request(context, "board/list.do", new HashMap());
		String error = ForumRequester.getErrorCode(reply);
		if (error != null) {
			return ForumJsonHelper.errorList(new BoardItem(), error);
		}
		List boards = new ArrayList();
		JSONArray groups = reply.optJSONArray("list");
		for (int i = 0; groups != null && i < groups.length(); i++) {
			boards.addAll(parseBoards(groups.optJSONObject(i).optJSONArray("boards")));
		}
		return boards;
	}

	private static List<BoardItem> parseBoards(JSONArray array) {
		List<BoardItem> boards = new ArrayList<BoardItem>();
		for (int i = 0; array != null && i < array.length(); i++) {
			JSONObject json = array.optJSONObject(i);
			BoardItem board = new BoardItem();
			board.setId(json.optLong("id"));
			board.setName(json.optString("name"));
			board.setTopicNum(json.optInt("topics"));
			board.setTodayNum(json.optInt("today"));
			boards.add(board);
		}
		return boards;
	}
}
