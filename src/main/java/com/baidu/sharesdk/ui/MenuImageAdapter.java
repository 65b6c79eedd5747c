/*
 * Supplies one grid cell per supported platform, showing the platform's logo above its localized
 * name in white, centred text. The constructor turns the platform list into parallel arrays of
 * logo drawable names and titles, built in the same order. The cell-building and recycling steps
 * follow the same pattern as the icon adapter, differing in the drawables, colours and spacing.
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

public class MenuImageAdapter extends BaseAdapter{
	private Context context;
	private String[] titles;
	private String[] iconNames;
	public MenuImageAdapter(Context c) {
		context = c;
		//获取可用平台列表
		ArrayList<String> supportPlatforms = Utility.getSupportPlatforms();
		//获取所有可用平台的logo drawable名称列表
		ArrayList<String> tempList = new ArrayList<String>();
		for(String platformName : supportPlatforms){
			tempList.add(Utility.getPlatformLogoName(platformName));
		}
		// Both arrays come from one platform list in one order, so they stay the same length and
		// index i refers to the same platform in each.
		iconNames = new String[supportPlatforms.size()];
		iconNames = tempList.toArray(iconNames);
		//获取所有可用平台的名称列表
		tempList = new ArrayList<String>();
		for(String platformName : supportPlatforms){
		    tempList.add(DrawableUtils.getString(context, platformName));
		}
		titles = new String[supportPlatforms.size()];
		titles = tempList.toArray(titles);
	}

	@Override
	public int getCount() {
		return iconNames.length;
	}

	/**
	 * getItem and getItemId return fixed values, so click handling can only tell cells apart by
	 * position.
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
		MenuImageAdapterViewHolder holder;
		// Views are created once per cell, and the holder stored in the tag keeps the two children
		// so later binds only swap content.
		if(convertView == null){
			convertView = new LinearLayout(context);
			((LinearLayout)convertView).setOrientation(LinearLayout.VERTICAL);
			// The names run opposite to their size: padding is 10 dp and goes on all four sides,
			// while padding2 is 5 dp and sets the gap between logo and title.
			int padding2 = Utility.dip2px(context, 5);
			int padding = Utility.dip2px(context, 10);
			convertView.setPadding(padding, padding, padding, padding);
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
			textView.setTextColor(Color.WHITE);
			textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
			textView.setSingleLine();
			textView.setGravity(Gravity.CENTER);
			LayoutParams titleViewLayoutParam = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			titleViewLayoutParam.setMargins(0, padding2, 0, 0);
			titleViewLayoutParam.weight = 1;
			textView.setLayoutParams(titleViewLayoutParam);
			((LinearLayout)convertView).addView(textView);
			//添加缓存
			holder = new MenuImageAdapterViewHolder(this);
			holder.imageView = imageView;
			holder.textView = textView;
			convertView.setTag(holder);
		} else {
			holder = (MenuImageAdapterViewHolder) convertView.getTag();
		}
		if(holder != null){
			// A position outside the arrays leaves whatever the recycled cell showed before.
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
