/*
 * Shows one ImageView per third-party login platform. The platform ids come from the map's keys,
 * and each drawable from the resource name stored as the map value. Tapping an icon starts
 * PlatformLoginActivity with that platform id plus the target class and extra params of the
 * hosting login screen, then finishes that screen. The context must be a RegLoginFragmentActivity,
 * or the click throws ClassCastException.
 */
package com.brasanix.forum.android.ui.activity.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.brasanix.forum.android.ui.activity.PlatformLoginActivity;
import com.brasanix.forum.android.ui.activity.RegLoginFragmentActivity;
import com.brasanix.forum.android.util.ResourceUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 第三方登录平台的图标; 点一个去那个平台登录, 登录后打开登录界面的目标
 */
public class PlatformGridAdapter extends BaseAdapter {

	private Context context;
	private List<Long> ids;
	private HashMap platforms;

	public PlatformGridAdapter(Context context, HashMap platforms) {
		this.context = context;
		this.platforms = platforms;
		// The key order is taken once, here, from the HashMap. Icon order therefore follows the
		// map's iteration order, and later changes to the map are not seen.
		this.ids = new ArrayList<Long>(platforms.keySet());
	}

	public int getCount() {
		return ids.size();
	}

	public Object getItem(int position) {
		return ids.get(position);
	}

	public long getItemId(int position) {
		return ids.get(position).longValue();
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView view = convertView != null ? (ImageView) convertView : new ImageView(context);
		final Long platformId = ids.get(position);
		view.setImageResource(ResourceUtil.getInstance(context).getDrawableId(
				(String) platforms.get(platformId)));
		view.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				RegLoginFragmentActivity host = (RegLoginFragmentActivity) context;
				Intent intent = new Intent(context, PlatformLoginActivity.class);
				intent.putExtra("platformId", platformId.longValue());
				intent.putExtra("tag", host.getTargetClass());
				intent.putExtra("goParam", host.getExtraParams());
				context.startActivity(intent);
				host.finish();
			}
		});
		return view;
	}
}
