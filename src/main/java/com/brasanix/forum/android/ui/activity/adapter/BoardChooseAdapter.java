/*
 * Lists boards by name for choosing where to publish; tapping a row reports that board to the
 * hosting PublishTopicActivity.
 */
package com.brasanix.forum.android.ui.activity.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.brasanix.forum.android.model.BoardItem;
import com.brasanix.forum.android.ui.activity.PublishTopicActivity;

import java.util.List;

/**
 * 发帖时选版块; 点一项就选定
 */
public class BoardChooseAdapter extends SimpleTextAdapter {

	public BoardChooseAdapter(Context context, List<BoardItem> boards) {
		super(context, boards, "mc_forum_board_choose_item", "mc_forum_board_name_text");
	}

	protected String getText(Object item) {
		return ((BoardItem) item).getName();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = super.getView(position, convertView, parent);
		// The listener is set on every call because rows are recycled; each listener captures the
		// board at this position. The context must be a PublishTopicActivity for the cast below.
		final BoardItem board = (BoardItem) list.get(position);
		view.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				((PublishTopicActivity) context).onBoardChosen(board);
			}
		});
		return view;
	}
}
