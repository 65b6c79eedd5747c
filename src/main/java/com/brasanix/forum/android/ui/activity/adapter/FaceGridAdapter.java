/*
 * Shows emoji images in a grid, one per cell, in the map's insertion order.
 */
package com.brasanix.forum.android.ui.activity.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 表情格子: 每格一张表情图, 顺序同表情表
 */
public class FaceGridAdapter extends BaseAdapter {

	private Context context;
	private List<Integer> faces;

	public FaceGridAdapter(Context context, LinkedHashMap faceMap) {
		this.context = context;
		// The values, which are resource ids, are copied once here, so later changes to the map do
		// not reach the grid.
		this.faces = new ArrayList<Integer>(faceMap.values());
	}

	public int getCount() {
		return faces.size();
	}

	public Object getItem(int position) {
		return faces.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled cell is reused, and only its image changes.
		ImageView view = convertView != null ? (ImageView) convertView : new ImageView(context);
		view.setImageResource(faces.get(position).intValue());
		return view;
	}
}
