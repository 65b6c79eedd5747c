/*
 * Shows a list of drawable resource IDs as images and marks one row, the selected position, with a
 * visible overlay image. The selection starts at row 0 and is only stored by setSelectedPosition.
 * Rows pick it up the next time getView binds them, so the list must be redrawn after the
 * selection changes.
 */
package cn.com.jalrenia.tuotuo.adatper;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.com.jalrenia.tuotuo.R;

import java.util.List;

public class HomeTreeListAdapter extends BaseAdapter {

	Context context;
	/**
	 * Each entry is a drawable resource ID used as the row image's background.
	 */
	public List<Integer> list;
	private int selectedPosition=0;

	public HomeTreeListAdapter(Context context, List<Integer> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		int count = 0;
		if (null != list && list.size() > 0) {
			count = list.size();
		}
		return count;
	}

	public void setList(List<Integer> list) {
		this.list = list;
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	
	/**
	 * Any int is accepted; a value outside the list range leaves every overlay hidden.
	 */
	public void setSelectedPosition(int position) {
		this.selectedPosition = position;
	}
	
	public int getSelectedPosition() {
		return selectedPosition;
	}

	@Override
	public View getView(int position, View view, ViewGroup arg2) {
		RelativeLayout layout;
		if (null == view) {
			LayoutInflater inflater = LayoutInflater.from(context);
			layout = (RelativeLayout) inflater.inflate(R.layout.hometree_listview_item, null);
		} else {
			layout = (RelativeLayout) view;
		}

		ImageView itemimage = (ImageView) layout.findViewById(R.id.hometree_listview_item_image);
		ImageView itemimageSelect = (ImageView) layout.findViewById(R.id.hometree_listview_item_image_select);
		if (null != list && list.size() > 0) {
			itemimage.setBackgroundResource(list.get(position));
			
			// Both branches set visibility because a recycled view may still carry the overlay
			// state of another row.
			if(selectedPosition==position)
			{
				itemimageSelect.setVisibility(View.VISIBLE);
			}
			else
			{
				itemimageSelect.setVisibility(View.INVISIBLE);
			}
		}

		return layout;
	}

}
