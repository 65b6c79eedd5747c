/*
 * Turns a string into a list with one row per character, showing each character as text. The row
 * at the selected position gets a highlight colour while the others stay white.
 */
package cn.com.jalrenia.tuotuo.adatper;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.jalrenia.tuotuo.R;

public class PianoSongAdapter extends BaseAdapter {

	Context context;
	public String list;
	/**
	 * Starts at -1, which matches no position, so no row is highlighted until setSelectedPosition
	 * is called.
	 */
	private int selectedPosition = -1;
	
	public PianoSongAdapter(Context context, String list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		int count = 0;
		if (null != list && list.length() > 0) {
			// Counts characters; e.g. "CDE" gives three rows and row 1 shows "D".
			count = list.length();
		}
		return count;
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public void setSelectedPosition(int position) {
		this.selectedPosition = position;
	}

	@Override
	public View getView(int position, View view, ViewGroup arg2) {
		RelativeLayout layout;
		if (null == view) {
			LayoutInflater inflater = LayoutInflater.from(context);
			layout = (RelativeLayout) inflater.inflate(R.layout.piano_song_item, null);
		} else {
			layout = (RelativeLayout) view;
		}

		TextView txt = (TextView) layout.findViewById(R.id.piano_song_item_txt);

		if (null != list && list.length() > 0) {
			txt.setText(String.valueOf(list.charAt(position)));
			
			if (selectedPosition == position) {
				txt.setTextColor(0xff0ff4fc);
			} else {
				// Reset explicitly because a reused view may still hold the highlight colour.
				txt.setTextColor(Color.WHITE);
			}
		}
		return layout;
	}

}
