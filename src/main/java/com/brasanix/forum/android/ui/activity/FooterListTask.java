package com.brasanix.forum.android.ui.activity;

import android.os.AsyncTask;
import android.widget.Toast;

import com.brasanix.ad.android.ui.activity.delegate.MCAdInitDataDelegate;
import com.brasanix.forum.android.model.BaseModel;

import java.util.List;

/**
 * 带"更多"的列表载入一页: 刷新前清掉广告; 出错提示错误; 否则交给 show, 不满一页就没有更多了
 */
public abstract class FooterListTask<P> extends AsyncTask<P, Void, List> {

	protected BasePullDownWithFooterListActivity activity;
	protected boolean refresh;
	protected int pageSize;

	protected FooterListTask(BasePullDownWithFooterListActivity activity, boolean refresh) {
		this.activity = activity;
		this.refresh = refresh;
	}

	/** Fetches the page in the background; sets pageSize. */
	protected abstract List load(P[] params);

	/** Puts the loaded rows on the screen. */
	protected abstract void show(List rows);

	@Override
	protected void onPreExecute() {
		if (refresh) {
			((MCAdInitDataDelegate) activity).initDataOnPreExecute();
		}
	}

	@Override
	protected List doInBackground(P... params) {
		return load(params);
	}

	@Override
	protected void onPostExecute(List rows) {
		activity.finishUpdate();
		if (!rows.isEmpty() && ((BaseModel) rows.get(0)).getErrorCode() != null) {
			Toast.makeText(activity, activity.ResourceHelper.getErrorMessage(
					((BaseModel) rows.get(0)).getErrorCode()), Toast.LENGTH_SHORT).show();
			activity.showFooterHasMore();
			return;
		}
		show(rows);
		if (rows.size() < pageSize) {
			activity.showFooterNoMore();
		} else {
			activity.showFooterHasMore();
		}
	}

	/** Adds the footer and the adapter the first time rows are shown. */
	protected final void attachAdapter(android.widget.ListAdapter adapter) {
		if (activity.refreshListView.getAdapter() == null) {
			activity.addFooter();
			activity.refreshListView.setAdapter(adapter);
		}
	}
}
