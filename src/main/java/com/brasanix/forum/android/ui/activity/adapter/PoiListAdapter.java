/*
 * Lists nearby place names, one per row, through SimpleTextAdapter; the items are plain strings.
 */
package com.brasanix.forum.android.ui.activity.adapter;

import android.content.Context;

import java.util.List;

/**
 * 附近地点
 */
public class PoiListAdapter extends SimpleTextAdapter {

	public PoiListAdapter(Context context, List poiList) {
		super(context, poiList, "mc_forum_poi_list_item", "mc_forum_poi_name_text");
	}

	public void setPoiList(List poiList) {
		// Replaces the shown list; call notifyDataSetChanged afterwards to redraw.
		this.list = poiList;
	}

	protected String getText(Object item) {
		return (String) item;
	}
}
