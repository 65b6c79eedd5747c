/*
 * Lays out recommended apps as a grid built from list rows of APPS_PER_ROW cells each. The app for
 * a cell is at index row times APPS_PER_ROW plus column. Each cell shows the app's name and icon
 * and opens the app's URL with ACTION_VIEW when tapped. A fresh row and fresh cells are inflated
 * on every bind, and icons load asynchronously through the one AsyncImageLoader this adapter owns.
 */
package com.brasanix.forum.android.ui.activity.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brasanix.forum.android.model.AppData;
import com.brasanix.forum.android.util.AsyncImageLoader;
import com.brasanix.forum.android.util.ImageUrlUtil;
import com.brasanix.forum.android.util.ResourceUtil;

import java.util.List;

/**
 * 推荐应用: 每行(listLayoutId, 横排)放 APPS_PER_ROW 个应用格子(itemLayoutId: 图标和名字);
 * 点一个打开它的地址
 */
public class MoreApplicationListAdapter extends BaseAdapter {

	public static final int APPS_PER_ROW = 4;

	private Context context;
	private List apps;
	private int listLayoutId;
	private int itemLayoutId;
	private ResourceUtil resource;
	private AsyncImageLoader imageLoader;

	public MoreApplicationListAdapter(Context context, List<AppData> apps, int listLayoutId,
			int itemLayoutId) {
		this.context = context;
		this.apps = apps;
		this.listLayoutId = listLayoutId;
		this.itemLayoutId = itemLayoutId;
		this.resource = ResourceUtil.getInstance(context);
		this.imageLoader = new AsyncImageLoader(context);
	}

	public int getCount() {
		// Rounds up: 9 apps give (9 + 3) / 4 = 3 rows, the last holding one app, and 0 apps give 0
		// rows.
		return (apps.size() + APPS_PER_ROW - 1) / APPS_PER_ROW;
	}

	public Object getItem(int position) {
		// Returns the first app of the row.
		return apps.get(position * APPS_PER_ROW);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = LayoutInflater.from(context);
		LinearLayout row = (LinearLayout) inflater.inflate(listLayoutId, parent, false);
		// For row 2 of 9 apps, the loop covers indices 8 up to min(9, 12) = 9, so only index 8.
		// The min keeps the last row from running past the list.
		for (int i = position * APPS_PER_ROW; i < Math.min(apps.size(), (position + 1) * APPS_PER_ROW); i++) {
			final AppData app = (AppData) apps.get(i);
			View cell = inflater.inflate(itemLayoutId, row, false);
			((TextView) cell.findViewById(resource.getViewId("mc_forum_app_name_text")))
					.setText(app.getName());
			ImageView icon = (ImageView) cell.findViewById(resource.getViewId("mc_forum_app_icon_img"));
			String url = ImageUrlUtil.getSizedImageUrl(app.getIconUrl(), "114x114");
			imageLoader.loadImage(url, new ImageViewLoadCallback(icon, url));
			cell.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(app.getUrl())));
				}
			});
			row.addView(cell);
		}
		return row;
	}
}
