/*
 * Supplies one grid cell per supported platform: a vertical layout with the platform's icon above
 * its localized name in black text. The constructor reads the platform list once and builds two
 * parallel arrays, icon drawable names and titles, in the same order. As a result, position i in
 * getView always shows platform i.
 */
package com.baidu.sharesdk.ui;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.baidu.sharesdk.R.DrawableUtils;
import com.baidu.sharesdk.Utility;

import java.util.ArrayList;

public class ImageAdapter extends BaseAdapter{
	private Context context;
	private String[] titles;
	private String[] iconNames;
	public ImageAdapter(Context c) {
		context = c;
		//获取可用平台列表
		ArrayList<String> supportPlatforms = Utility.getSupportPlatforms();
		//获取所有可用平台的图标drawable名称列表
		ArrayList<String> tempList = new ArrayList<String>();
		for(String platformName : supportPlatforms){
			tempList.add(Utility.getPlatformIconName(platformName));
		}
		// Both arrays are sized from the same list, so they share one length and getCount reports
		// it. An empty platform list gives an adapter with no cells.
		iconNames = new String[supportPlatforms.size()];
		iconNames = tempList.toArray(iconNames);
		//获取所有可用平台的名称列表
		tempList = new ArrayList<String>();
		for(String platformName : supportPlatforms){
			tempList.add(DrawableUtils.getString(c, platformName));
		}
		titles = new String[supportPlatforms.size()];
		titles = tempList.toArray(titles);
	}

	@Override
	public int getCount() {
		return iconNames.length;
	}

	/**
	 * Items carry no object and every id is 0, so callers must identify a cell by its position.
	 */
	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageAdapterViewHolder holder;
		// A cell is built only when no recycled view is offered. Its image and text views are kept
		// in a holder set as the view's tag, so a reused cell skips construction and only has its
		// content replaced.
		if(convertView == null){
			convertView = new LinearLayout(context);
			((LinearLayout)convertView).setOrientation(LinearLayout.VERTICAL);
			// The cell gets 5 dp of horizontal and 7 dp of vertical padding, converted to pixels;
			// the 5 dp value is also the gap above the title.
			int padding = Utility.dip2px(context, 5);
			int padding2 = Utility.dip2px(context, 7);
			convertView.setPadding(padding, padding2, padding, padding2);
			//设置图片
			ImageView imageView = new ImageView(context);
			imageView.setAdjustViewBounds(true);
			imageView.setScaleType(ScaleType.CENTER_INSIDE);
			LayoutParams layoutParam = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			layoutParam.gravity=Gravity.CENTER_HORIZONTAL;
			imageView.setLayoutParams(layoutParam);
			((LinearLayout)convertView).addView(imageView);
			//添加文本框
			TextView textView = new TextView(context);
			textView.setTextColor(Color.BLACK);
			textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
			textView.setSingleLine();
			textView.setGravity(Gravity.CENTER_HORIZONTAL);
			LayoutParams titleViewLayoutParam = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			titleViewLayoutParam.setMargins(0, padding, 0, 0);
			titleViewLayoutParam.weight = 1;
			textView.setLayoutParams(titleViewLayoutParam);
			((LinearLayout)convertView).addView(textView);
			//添加缓存
			holder = new ImageAdapterViewHolder(this);
			holder.imageView = imageView;
			holder.textView = textView;
			convertView.setTag(holder);
		} else {
			holder = (ImageAdapterViewHolder) convertView.getTag();
		}
		if(holder != null){
			// The bounds check leaves a recycled cell's earlier image and title in place when the
			// position falls outside the arrays.
			if(holder.imageView != null && position >= 0 && position < iconNames.length){
				//加载资源文件中的图片
				holder.imageView.setImageBitmap(DrawableUtils.getOriBitmap(context, iconNames[position]));
			}
			if(holder.textView != null && position >= 0 && position < titles.length){
				holder.textView.setText(titles[position]);
			}
		}
		return convertView;
	}
	
}
