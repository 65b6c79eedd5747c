/*
 * Loads one page for a ListTabFragment off the UI thread and merges it into the fragment's rows.
 */
package com.brasanix.forum.android.ui.activity.fragment;

import android.os.AsyncTask;
import android.widget.Toast;

import com.brasanix.forum.android.model.BaseModel;
import com.brasanix.forum.android.ui.widget.MCRefreshListView;

import java.util.List;

/**
 * 载入页签列表的一页; 第 1 页替换列表, 以后各页接在后面
 */
public class ListTabLoadTask extends AsyncTask<Void, Void, List> {

	private ListTabFragment fragment;
	private int page;

	public ListTabLoadTask(ListTabFragment fragment, int page) {
		this.fragment = fragment;
		this.page = page;
	}

	@Override
	protected List doInBackground(Void... params) {
		return fragment.load(page, ListTabFragment.PAGE_SIZE);
	}

	@Override
	protected void onPostExecute(List list) {
		fragment.pullDownView.endUpdate(System.currentTimeMillis());
		if (fragment.getActivity() == null) {
			return;
		}
		// A first item with an error code means failure: the error is shown, rows and page stay
		// unchanged, and the footer offers more again.
		if (!list.isEmpty() && ((BaseModel) list.get(0)).getErrorCode() != null) {
			Toast.makeText(fragment.hostActivity, fragment.resourceUtil.getErrorMessage(
					((BaseModel) list.get(0)).getErrorCode()), Toast.LENGTH_SHORT).show();
			fragment.listView.updateFooterState(MCRefreshListView.FOOTER_MORE);
			return;
		}
		if (page == 1) {
			fragment.rows.clear();
		}
		// Each row is stamped with its page, which TopicListAdapter uses to pick that page's ad.
		for (int i = 0; i < list.size(); i++) {
			((BaseModel) list.get(i)).setPage(page);
		}
		fragment.rows.addAll(list);
		fragment.page = page;
		fragment.adapter.notifyDataSetChanged();
		// Fewer than PAGE_SIZE rows ends paging; e.g. 20 rows keep the more footer, while 7 rows
		// show it as loaded.
		fragment.listView.updateFooterState(list.size() < ListTabFragment.PAGE_SIZE
				? MCRefreshListView.FOOTER_LOADED : MCRefreshListView.FOOTER_MORE);
	}
}
