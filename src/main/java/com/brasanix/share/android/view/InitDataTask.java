/*
 * Loads the user id and the shareable site list from the share server while the status view's
 * progress bar shows. The request runs off the main thread using the user id copied at
 * construction. The reply's user id is kept in the task and written to the view, along with the
 * new list, only in onPostExecute on the main thread. Whatever the result, the grid then gets a
 * fresh SitesAdapter over the view's list, and that adapter also handles taps.
 */
package com.brasanix.share.android.view;

import android.os.AsyncTask;

import com.brasanix.ad.android.api.util.HttpClientUtil;
import com.brasanix.base.model.SiteModel;
import com.brasanix.share.android.activity.adapter.SitesAdapter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 从分享服务器取用户id和可分享的网站(含是否已绑定), 放进网站列表
 */
class InitDataTask extends AsyncTask<Void, Void, List> {

	private final MCShareStatusView view;
	private long userId;

	InitDataTask(MCShareStatusView view) {
		this.view = view;
		// The id is copied at creation, so the background thread reads the task's own copy rather
		// than the view's field.
		this.userId = view.userId;
	}

	@Override
	protected void onPreExecute() {
		view.showProgressBar();
	}

	/** 出错返回null */
	@Override
	protected List doInBackground(Void... params) {
		HashMap map = new HashMap();
		// The id is sent as a string, e.g. 0 becomes "0".
		map.put("userId", "" + userId);
		map.put("appKey", view.adSpace);
		map.put("packageName", view.getContext().getPackageName());
		// Posts to domainUrl + "sites.do"; a null reply means the request failed.
		String reply = HttpClientUtil.doPostRequest(view.domainUrl + "sites.do", map, view.getContext());
		if (reply == null) {
			return null;
		}
		try {
			JSONObject json = new JSONObject(reply);
			// optInt gives 0 when rs is missing, so only an explicit rs of 1 counts as success.
			if (json.optInt("rs") != 1) {
				return null;
			}
			// getLong and getJSONArray throw JSONException when their key is missing, and that
			// ends in a null result below.
			userId = json.getLong("userId");
			JSONArray list = json.getJSONArray("list");
			List sites = new ArrayList();
			for (int i = 0; i < list.length(); i++) {
				JSONObject item = list.getJSONObject(i);
				SiteModel site = new SiteModel();
				site.setId(item.getLong("id"));
				site.setName(item.getString("name"));
				// A missing bind field reads as 0, so the site shows as unbound.
				site.setBind(item.optInt("bind"));
				sites.add(site);
			}
			return sites;
		} catch (JSONException e) {
			return null;
		}
	}

	@Override
	protected void onPostExecute(List sites) {
		view.hideProgressBar();
		// On failure the view keeps its previous user id and list.
		if (sites != null) {
			view.userId = userId;
			view.sites = sites;
		}
		// The adapter is rebuilt even on failure, and it also serves as the grid's click listener.
		view.siteAdapter = new SitesAdapter(view.getContext(), view.sites);
		view.sitesGridView.setAdapter(view.siteAdapter);
		view.sitesGridView.setOnItemClickListener(view.siteAdapter);
	}
}
