/*
 * Loads the boards the user can choose in the new-topic screen, then refills the screen's board
 * list.
 */
package com.brasanix.forum.android.ui.activity;

import android.os.AsyncTask;
import android.widget.Toast;

import com.brasanix.forum.android.model.BoardItem;

import java.util.List;

/**
 * 载入可发帖的版块, 供选择
 */
public class LoadBoardsTask extends AsyncTask<Void, Void, List> {

	private PublishTopicActivity activity;

	public LoadBoardsTask(PublishTopicActivity activity) {
		this.activity = activity;
	}

	@Override
	protected List doInBackground(Void... params) {
		// Runs off the UI thread. The list goes to onPostExecute.
		return activity.boardService.getBoards();
	}

	@Override
	protected void onPostExecute(List boards) {
		// An error shows up as an error code on the first item. An empty list isn't an error and
		// clears the board list.
		if (!boards.isEmpty() && ((BoardItem) boards.get(0)).getErrorCode() != null) {
			Toast.makeText(activity, activity.ResourceHelper.getErrorMessage(
					((BoardItem) boards.get(0)).getErrorCode()), Toast.LENGTH_SHORT).show();
			return;
		}
		// On success the list is refilled in place, and the adapter is then told to redraw.
		activity.boardList.clear();
		activity.boardList.addAll(boards);
		activity.boardAdapter.notifyDataSetChanged();
	}
}
