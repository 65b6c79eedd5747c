/*
 * Loads the board list in the background and fills the board list screen when it arrives. A true
 * argument means the pull-down header isn't shown yet, so the task triggers it through a progress
 * update; false is a pull-down refresh. On an error code the list stays as it was and a toast
 * shows the error.
 */
package com.brasanix.forum.android.ui.activity;

import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

import com.brasanix.forum.android.model.BoardData;
import com.brasanix.forum.android.util.StringUtil;

/**
 * 载入板块列表. 参数 true(第一次载入、刷新): 没有下拉, 由这里打开下拉头; false: 下拉刷新.
 * 出错时提示错误, 列表保持空.
 */
public class BoardListLoadTask extends AsyncTask<Boolean, Void, BoardData> {

	private BoardListActivity activity;

	public BoardListLoadTask(BoardListActivity activity, byte unused) {
		this.activity = activity;
	}

	@Override
	protected void onPreExecute() {
		// Called on the UI thread before any loading starts.
		activity.initDataOnPreExecute();
	}

	@Override
	protected BoardData doInBackground(Boolean... params) {
		// publishProgress hands triggerUpdate to the UI thread, because the pull-down header can't
		// be touched from this background thread.
		if (params[0].booleanValue()) {
			publishProgress();
		}
		// The result reaches onPostExecute on the UI thread.
		return activity.boardService.getBoardList();
	}

	@Override
	protected void onProgressUpdate(Void... values) {
		activity.triggerUpdate();
	}

	@Override
	protected void onPostExecute(BoardData data) {
		// Any non-empty error code counts as failure. The screen's data fields are left unchanged.
		if (!StringUtil.isEmpty(data.getErrorCode())) {
			// finishUpdate isn't reached on this path, so the header is ended here and pulling is
			// enabled again for a retry.
			activity.pullDownView.end();
			activity.pullDownView.setEnable(true);
			Toast.makeText(activity, activity.ResourceHelper.getErrorMessage(data.getErrorCode()),
					Toast.LENGTH_SHORT).show();
			return;
		}
		// boardData is stored before the helpers below run. They take the activity, and
		// loadBoardAds also takes the new data.
		activity.boardData = data;
		activity.boardAdapter.setBoardList(data.getCategoryList());
		// Groups are expanded right after the adapter gets its new categories, so no group appears
		// collapsed.
		BoardListActivity.expandAllGroups(activity);
		// Ends the pull-down state only after the list has been filled.
		activity.finishUpdate();
		BoardListActivity.showBoardStatistics(activity);
		BoardListActivity.showRefreshInfo(activity);
		BoardListActivity.loadBoardAds(activity, data);
		// The search header only becomes visible after the first successful load.
		activity.headerSearchView.setVisibility(View.VISIBLE);
	}
}
