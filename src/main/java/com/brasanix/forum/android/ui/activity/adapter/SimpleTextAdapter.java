/*
 * Base for lists that show one string per row. Subclasses supply the names of the row layout and
 * the text view, which the constructor resolves to ids once, and implement getText to turn an item
 * into its row text.
 */
package com.brasanix.forum.android.ui.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brasanix.forum.android.util.ResourceUtil;

import java.util.List;

/**
 * 每行一段文字的列表; 行布局和文字控件按名字取
 */
public abstract class SimpleTextAdapter extends BaseAdapter {

	protected Context context;
	/**
	 * Protected so subclasses can replace the list; getCount and getView read it on every call.
	 */
	protected List list;
	private int layoutId;
	private int textId;

	protected SimpleTextAdapter(Context context, List list, String layoutName, String textName) {
		this.context = context;
		this.list = list;
		ResourceUtil resource = ResourceUtil.getInstance(context);
		layoutId = resource.getLayoutId(layoutName);
		textId = resource.getViewId(textName);
	}

	/** The text shown for an item. */
	protected abstract String getText(Object item);

	public int getCount() {
		return list.size();
	}

	public Object getItem(int position) {
		return list.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row is reused, and only its text is replaced.
		View view = convertView != null ? convertView : LayoutInflater.from(context).inflate(
				layoutId, parent, false);
		((TextView) view.findViewById(textId)).setText(getText(list.get(position)));
		return view;
	}
}
