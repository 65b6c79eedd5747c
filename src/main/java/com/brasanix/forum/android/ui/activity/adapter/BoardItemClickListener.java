/*
 * Opens a board's topic list, passing its id and name as boardId and boardName.
 */
package com.brasanix.forum.android.ui.activity.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.brasanix.forum.android.model.BoardItem;
import com.brasanix.forum.android.ui.activity.TopicListActivity;

/**
 * 点版块: 打开它的主题列表
 */
public class BoardItemClickListener implements View.OnClickListener {

	private Context context;
	private BoardItem board;

	public BoardItemClickListener(Context context, BoardItem board) {
		this.context = context;
		this.board = board;
	}

	public void onClick(View v) {
		// Uses the board captured at construction, so each row needs its own listener.
		Intent intent = new Intent(context, TopicListActivity.class);
		intent.putExtra("boardId", board.getId());
		intent.putExtra("boardName", board.getName());
		context.startActivity(intent);
	}
}
